/*
 * Reads one material from the arguments and loads its URL as a bitmap through ImageLoaderProxy.
 * When the callback delivers the bitmap, it goes into the photo view and the progress view is
 * hidden. With no material nothing is loaded and the progress view stays visible.
 */
package com.quavinor.kan.app.ui.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BasePageFragment;
import com.quavinor.kan.model.db.McgMaterialEntity;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * An image page of the media pager: the material (KEY_BUNDLE_SERIALIZABLE_DATA) shown whole,
 * its progress view hidden once the image is in.
 */
public class MediaPlayImageFragment extends BasePageFragment {

    private McgMaterialEntity mMaterialEntity = null;

    @Override
    protected void readArguments(Bundle args) {
        // An absent key gives null, which skips the load. A value of another type under this key
        // makes the cast throw.
        mMaterialEntity = (McgMaterialEntity) args.getSerializable("KEY_BUNDLE_SERIALIZABLE_DATA");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_pager_image;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both views are final so the load callback can reach them later.
        final ImageView image = (ImageView) getView().findViewById(R.id.common_pager_image_photo_view);
        final View progress = getView().findViewById(R.id.common_pager_image_progress);
        if (mMaterialEntity != null) {
            ImageLoaderProxy.getInstance().loadBitmap(getActivity(), mMaterialEntity.getUrl(), new ImageLoaderProxy.ImageLoadedCallBack() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    // The bitmap can arrive after the fragment is detached. isAdded skips touching
                    // its views then.
                    if (isAdded()) {
                        progress.setVisibility(View.GONE);
                        image.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
