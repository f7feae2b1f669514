package com.quavinor.kan.app.ui.picker;

import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;

import com.isseiaoki.simplecropview.CropImageView;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * 图片裁剪
 */
public class CommonImageCropActivity extends BaseActivity {

    @Bind(R.id.common_image_crop_view)
    CropImageView mCropImageView;
    @Bind(R.id.common_image_crop_ok)
    Button mOkBtn;
    @Bind(R.id.common_image_crop_rotate)
    Button mRotateBtn;

    /**
     * The crop ratio defaults to 1:1. savedImagePath is not private because the save task reads
     * it.
     */
    private String imagePath = null;
    String savedImagePath = null;
    private int aspectX = 1;
    private int aspectY = 1;

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void readArguments(Bundle extras) {
        // Values come from the extras; with a null bundle every field keeps its default.
        if (extras != null) {
            imagePath = extras.getString("BUNDLE_KEY_CROP_IMAGE_PATH");
            savedImagePath = extras.getString("BUNDLE_KEY_CROP_SAVED_IMAGE_PATH");
            aspectX = extras.getInt("BUNDLE_KEY_CROP_ASPECT_X", 1);
            aspectY = extras.getInt("BUNDLE_KEY_CROP_ASPECT_Y", 1);
        }
    }

    protected void initToolbar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The crop frame keeps the aspectX:aspectY ratio and cannot shrink below 100 dp.
        mCropImageView.setCropMode(CropImageView.CropMode.RATIO_CUSTOM);
        mCropImageView.setCustomRatio(aspectX, aspectY);
        mCropImageView.setMinFrameSizeInDp(100);

        // The target size keeps the aspectX:aspectY ratio, with its longer side two thirds of the
        // screen width. For example, 1080 px with 4:3 gives 720 by 540.
        if (!CommonUtils.isEmpty(imagePath)) {
            int cropBase = DensityUtils.getScreenWidth(CommonImageCropActivity.this) * 2 / 3;
            int ratioMax = Math.max(aspectX, aspectY);
            ImageLoaderProxy.getInstance()
                    .loadBitmapSized(this, "file://" + imagePath,
                            cropBase * aspectX / ratioMax,
                            cropBase * aspectY / ratioMax,
                            new CommonImageCropActivity$1(this));
        }
    }

    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_image_crop;
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "图像裁剪";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }
}
