/*
 * Looks up a hot-topic row's nested image list and three text views by id in the row the holder
 * wraps, and stores each in the holder's fields. unbind nulls the same four fields, so a dropped
 * holder keeps no references to its views.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Binds a hot topic row of item_discovery_hot_topic. Every id is required in the layout;
 * each view is cast to its field's type.
 */
public class HomeDiscoveryFragment$HotTopicViewHolder$$ViewBinder<T extends HomeDiscoveryFragment.HotTopicViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only names the field in the error raised when the id is absent from the
        // row.
        view = finder.findRequiredView(source, R.id.rv_imgs, "field 'mImgsRecyclerView'");
        target.mImgsRecyclerView = finder.castView(view, R.id.rv_imgs, "field 'mImgsRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.tv_title, "field 'mTitleTextView'");
        // The create-time field is bound to tv_time here, while info piece rows use tv_createTime.
        // The two row layouts are therefore not interchangeable.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mCreateTimeTextView'");
        target.mCreateTimeTextView = finder.castView(view, R.id.tv_time, "field 'mCreateTimeTextView'");
        view = finder.findRequiredView(source, R.id.tv_remarks, "field 'mRemarksTextView'");
        target.mRemarksTextView = finder.castView(view, R.id.tv_remarks, "field 'mRemarksTextView'");
    }

    /**
     * Must clear every field that bind set; a field added above needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.mImgsRecyclerView = null;
        target.mTitleTextView = null;
        target.mCreateTimeTextView = null;
        target.mRemarksTextView = null;
    }
}
