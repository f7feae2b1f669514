/*
 * Crops a local image to a fixed aspect ratio and writes the result to a path the caller chose.
 * readArguments takes the source path, the destination path and the ratio from the launch extras.
 * initData then configures the crop view and starts a sized bitmap load. The OK and rotate buttons
 * get their listeners only in the load callback, so before the image arrives they do nothing. OK
 * crops on the UI thread, saves in an AsyncTask, then returns RESULT_OK and finishes.
 */
package com.quavinor.kan.app.ui.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.isseiaoki.simplecropview.CropImageView;
import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.storage.StorageUtils;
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
     * The source file path. When it is null or empty no load starts, and the buttons are never
     * wired.
     */
    private String imagePath = null;
    /**
     * Package-private so the nested save task can read the destination path.
     */
    String savedImagePath = null;
    /**
     * With both aspect values at their default of 1 the crop frame is square.
     */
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
            // A missing ratio extra falls back to 1, the same as the field default.
            aspectX = extras.getInt("BUNDLE_KEY_CROP_ASPECT_X", 1);
            aspectY = extras.getInt("BUNDLE_KEY_CROP_ASPECT_Y", 1);
        }
    }

    protected void initToolbar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The crop mode must be RATIO_CUSTOM for the custom aspectX:aspectY ratio on the next line
        // to be used.
        mCropImageView.setCropMode(CropImageView.CropMode.RATIO_CUSTOM);
        mCropImageView.setCustomRatio(aspectX, aspectY);
        mCropImageView.setMinFrameSizeInDp(100);

        // The target size keeps the aspectX:aspectY ratio, with its longer side two thirds of the
        // screen width. For example, 1080 px with 4:3 gives 720 by 540.
        if (!CommonUtils.isEmpty(imagePath)) {
            int cropBase = DensityUtils.getScreenWidth(CommonImageCropActivity.this) * 2 / 3;
            // Dividing by the larger aspect value makes the longer side equal cropBase. Integer
            // division truncates, and both aspect values must be nonzero here.
            int ratioMax = Math.max(aspectX, aspectY);
            // The local path is passed to the loader as a file URI.
            ImageLoaderProxy.getInstance()
                    .loadBitmapSized(this, "file://" + imagePath,
                            cropBase * aspectX / ratioMax,
                            cropBase * aspectY / ratioMax,
                            new ImageLoadedCallback(this));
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

    /**
     * Receives the loaded bitmap. Wiring the buttons here ties them to an image actually being
     * present.
     */
    static class ImageLoadedCallback implements ImageLoaderProxy.ImageLoadedCallBack {
        final CommonImageCropActivity activity;

        ImageLoadedCallback(CommonImageCropActivity activity) {
            this.activity = activity;
        }

        public void onImageLoaded(Bitmap bitmap) {
            activity.mCropImageView.setImageBitmap(bitmap);
            activity.mOkBtn.setOnClickListener(new OkClickListener(this));
            activity.mRotateBtn.setOnClickListener(new RotateClickListener(this));
        }
    }

    static class OkClickListener implements View.OnClickListener {
        final ImageLoadedCallback owner;

        OkClickListener(ImageLoadedCallback owner) {
            this.owner = owner;
        }

        public void onClick(View v) {
            // Every click crops the current frame and starts a new save task.
            new SaveCroppedImageTask(this).execute(owner.activity.mCropImageView.getCroppedBitmap());
        }
    }

    /**
     * Writes the cropped bitmap off the UI thread, then reports success to the caller.
     */
    static class SaveCroppedImageTask extends AsyncTask<Bitmap, Void, Void> {
        final OkClickListener owner;

        SaveCroppedImageTask(OkClickListener owner) {
            this.owner = owner;
        }

        protected void onPreExecute() {
        }

        protected Void doInBackground(Bitmap... params) {
            // A null crop skips the save, but the activity still returns RESULT_OK afterwards.
            if (params[0] != null) {
                // Compresses with quality 85 to the path the caller supplied, reaching the
                // activity through the listener and the callback.
                StorageUtils.saveBitmap(owner.owner.activity.savedImagePath, params[0], 85);
            }
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            showResult(aVoid);
        }

        protected void showResult(Void aVoid) {
            // No data intent is set, so the caller reads the file at the path it passed in.
            // setResult comes before finish so the result is delivered.
            owner.owner.activity.setResult(Activity.RESULT_OK);
            owner.owner.activity.finish();
        }

        protected void onCancelled() {
        }
    }

    static class RotateClickListener implements View.OnClickListener {
        final ImageLoadedCallback owner;

        RotateClickListener(ImageLoadedCallback owner) {
            this.owner = owner;
        }

        public void onClick(View v) {
            // Each press turns the image by another 90 degrees.
            owner.activity.mCropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
        }
    }
}
