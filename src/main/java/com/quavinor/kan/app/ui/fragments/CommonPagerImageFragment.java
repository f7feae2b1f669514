/*
 * Shows a single zoomable image page that closes on a tap. readArguments stores the image path.
 * initViews makes taps on the photo and on its container call dismissPage, then starts an
 * asynchronous bitmap load through ImageLoaderProxy. That load's callback hides the progress bar
 * and shows the bitmap. When the page becomes invisible, its zoom is reset.
 */
package com.quavinor.kan.app.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.progress.CircularProgressBar;
import com.quavinor.kan.utils.ImageLoaderProxy;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class CommonPagerImageFragment extends BasePageFragment {
    @Bind(R.id.common_pager_image_container)
    FrameLayout mContainer;

    @Bind(R.id.common_pager_image_photo_view)
    PhotoView mPhotoView;

    @Bind(R.id.common_pager_image_progress)
    CircularProgressBar mProgressView;

    private String imagePath = null;

    @Override
    protected void readArguments(Bundle arguments) {
        imagePath = arguments.getString("KEY_ARG_IMAGE");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Lazy loading is off and loadData is empty; the image load starts from initViews instead.
     */
    protected boolean needsLazyLoad() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_pager_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dismissPage();
            }

            public void onOutsidePhotoTap() {

            }
        });
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPage();
            }
        });
        if (imagePath != null) {
            ImageLoaderProxy.getInstance().loadBitmap(getActivity(), imagePath, new ImageLoaderProxy.ImageLoadedCallBack() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    // The bitmap arrives asynchronously, possibly after unbind has set these
                    // fields to null, so both are checked before use.
                    if (mProgressView != null && mPhotoView != null) {
                        mProgressView.setVisibility(View.GONE);
                        mPhotoView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Resets the zoom to 1.0 so a page swiped away and back is shown unzoomed.
        if (mPhotoView != null)
            mPhotoView.setScale(1.0f);
    }
}
