/*
 * Drives the image grid of the publish screen from the activity's mediaList, which it shares with
 * the activity along with mPublishGridView and mPublishAdd. bindView decides per cell between the
 * "[ADD]" entry and a real image file. The delete button calls removeImage, which edits mediaList
 * in place, restores the "[ADD]" entry when there is room, syncs the activity's selection and then
 * rebinds the grid. Once the last image is gone, the grid is hidden and the large add button takes
 * its place.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.picker.MediaDataImage;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * The grid of chosen images. The "[ADD]" cell adds more; the others show their image with a
 * button that takes it out of the post (and out of the shared selection).
 */
class PublishActivity$10 extends AbsListViewAdapterBase<MediaDataImage> {
    final PublishActivity activity;

    PublishActivity$10(PublishActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_publish_image;
    }

    @Override
    public void bindView(View view, AbsListViewAdapterViewHolder holder, final int position) {
        ImageView image = holder.findView(view, R.id.item_publish_image);
        ImageButton delete = holder.findView(view, R.id.item_publish_image_delete);
        MediaDataImage item = getItem(position);
        if ("[ADD]".equalsIgnoreCase(item.getData())) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(R.drawable.ic_publish_add_image);
            // A bound view may have shown an image cell before, so its delete button is hidden and
            // its listener is cleared.
            image.setOnClickListener(new PublishActivity$11(this.activity));
            delete.setVisibility(View.GONE);
            delete.setOnClickListener(null);
        } else {
            // Each thumbnail is decoded at 100dp square, in pixels for this screen's density.
            int size = DensityUtils.dip2px(context, 100);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(null);
            ImageLoaderProxy.getInstance().loadImageSized(context, image, "file://" + item.getData(), size, size);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. removeImage ends with setData, which
                    // rebinds every cell, so the captured positions stay current.
                    removeImage(position);
                }
            });
        }
    }

    /**
     * Takes the image at position out; the "[ADD]" cell comes back once fewer than 9 images are
     * left, and with no image left the big add button shows again.
     */
    final void removeImage(int position) {
        // The item is removed first, so the count below reflects what remains.
        this.activity.mediaList.remove(position);
        boolean hasAdd = false;
        int images = 0;
        for (MediaDataImage image : this.activity.mediaList) {
            if ("[ADD]".equalsIgnoreCase(image.getData())) {
                hasAdd = true;
            } else {
                images++;
            }
        }
        // For example, a full grid of 9 images has no add cell. Removing one leaves 8, so "[ADD]"
        // is appended at the end.
        if (!hasAdd && images < 9) {
            MediaDataImage addImage = new MediaDataImage();
            addImage.setData("[ADD]");
            this.activity.mediaList.add(addImage);
        }
        // The activity's selection is synced after the list change, and before the clear below
        // empties the list.
        this.activity.syncSelectedImages();
        // With no images left, the whole list is cleared, including an add cell just appended, and
        // the large add button shows instead of the grid.
        if (images == 0) {
            this.activity.mediaList.clear();
            this.activity.mPublishGridView.setVisibility(View.GONE);
            this.activity.mPublishAdd.setVisibility(View.VISIBLE);
        }
        setData(this.activity.mediaList);
    }
}
