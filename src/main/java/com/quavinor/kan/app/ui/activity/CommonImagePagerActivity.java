/*
 * Full-screen image pager: it reads a list of image URLs and a start index from the launch bundle.
 * In initData it attaches an adapter that builds one CommonPagerImageFragment per URL and opens at
 * the start index. On API 19 and later the layout extends under a translucent status bar.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseNoneStatucBarCompatActivity;
import com.quavinor.kan.app.ui.fragments.CommonPagerImageFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.widgets.HackyViewPager;

import java.util.ArrayList;

/**
 * 公共 照片Pager 展示界面
 * <p>
 */
public class CommonImagePagerActivity extends BaseNoneStatucBarCompatActivity {

    @Bind(R.id.common_image_pager_view)
    HackyViewPager mViewPager;

    private ArrayList<String> imageUrls = new ArrayList<>();
    private int initialPosition;

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            // getStringArrayList returns null when the key is missing, which replaces the empty
            // default list; initData and getCount both check for null.
            imageUrls = bundle.getStringArrayList("KEY_BUNDLE_IMAGE_URLS");
            // A missing key yields 0, so the pager opens at the first image.
            initialPosition = bundle.getInt("KEY_BUNDLE_IMAGE_POS");
        }
    }


    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_image_pager;
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // FLAG_TRANSLUCENT_STATUS exists from API 19; turning off fitsSystemWindows on the layout
        // root lets the image draw under the status bar instead of being padded below it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            // The content frame has a child only because super.setContentView inflated the layout
            // first.
            ViewGroup parentView = (ViewGroup) contentFrameLayout.getChildAt(0);
            parentView.setFitsSystemWindows(false);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no URLs the pager gets no adapter and shows nothing.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            mViewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
            // ViewPager clamps an out-of-range index, so a start position of 7 with 3 images lands
            // on the last one.
            mViewPager.setCurrentItem(initialPosition);
        }
    }

    @Override
    protected void loadData() {

    }

    protected void releaseResources() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
    }


    /**
     * FragmentStatePagerAdapter destroys fragments that scroll out of view and keeps only their
     * saved state, so a long list of images does not keep every page in memory.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Each page fragment receives only its own URL, taken from the list at the same
            // position.
            args.putString("KEY_ARG_IMAGE",
                    imageUrls.get(position));
            Fragment mImageDetailFragment = new CommonPagerImageFragment();
            mImageDetailFragment.setArguments(args);
            return mImageDetailFragment;
        }
    }


}
