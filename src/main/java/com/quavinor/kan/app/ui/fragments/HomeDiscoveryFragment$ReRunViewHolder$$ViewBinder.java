/*
 * Looks up a rerun row's screenshot image, title and attention count text by id in the holder's
 * row, and stores them in the holder's fields. unbind sets them back to null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Binds a rerun row of item_discovery_rerun. Every id is required in the layout;
 * each view is cast to its field's type.
 */
public class HomeDiscoveryFragment$ReRunViewHolder$$ViewBinder<T extends HomeDiscoveryFragment.ReRunViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_rerun_screenshot, "field 'mScreenshotImageView'");
        target.mScreenshotImageView = finder.castView(view, R.id.iv_rerun_screenshot, "field 'mScreenshotImageView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.tv_title, "field 'mTitleTextView'");
        // The id is plural (tv_attentions) and the field singular. Renaming either must keep the
        // quoted description matching the field name.
        view = finder.findRequiredView(source, R.id.tv_attentions, "field 'mAttentionTextView'");
        target.mAttentionTextView = finder.castView(view, R.id.tv_attentions, "field 'mAttentionTextView'");
    }

    /**
     * Clears the three fields that bind set; a field added to bind needs a line here too.
     */
    @Override
    public void unbind(T target) {
        target.mScreenshotImageView = null;
        target.mTitleTextView = null;
        target.mAttentionTextView = null;
    }
}
