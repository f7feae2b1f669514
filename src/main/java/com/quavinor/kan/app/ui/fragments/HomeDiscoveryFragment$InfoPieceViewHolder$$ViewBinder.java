/*
 * Looks up an info piece row's cover image and four text views by id in the holder's row, and
 * stores each in the matching holder field. unbind sets those five fields back to null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Binds an info piece row of item_discovery_info_piece. Every id is required in the layout;
 * each view is cast to its field's type.
 */
public class HomeDiscoveryFragment$InfoPieceViewHolder$$ViewBinder<T extends HomeDiscoveryFragment.InfoPieceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The camel-case id iv_coverImageView is shared with the long remark row. A change to the
        // id in one layout must also be made in the other, or that holder fails to bind.
        view = finder.findRequiredView(source, R.id.iv_coverImageView, "field 'mCoverImageView'");
        target.mCoverImageView = finder.castView(view, R.id.iv_coverImageView, "field 'mCoverImageView'");
        // The duration text exists only in this row type among the discovery rows.
        view = finder.findRequiredView(source, R.id.tv_duration, "field 'mDurationTextView'");
        target.mDurationTextView = finder.castView(view, R.id.tv_duration, "field 'mDurationTextView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.tv_title, "field 'mTitleTextView'");
        // This row uses tv_createTime where the hot topic and remark rows use tv_time. Moving a
        // layout between row types means switching the id as well.
        view = finder.findRequiredView(source, R.id.tv_createTime, "field 'mCreateTimeTextView'");
        target.mCreateTimeTextView = finder.castView(view, R.id.tv_createTime, "field 'mCreateTimeTextView'");
        view = finder.findRequiredView(source, R.id.tv_remarks, "field 'mRemarksTextView'");
        target.mRemarksTextView = finder.castView(view, R.id.tv_remarks, "field 'mRemarksTextView'");
    }

    /**
     * Clears the same five fields that bind filled; keep the two lists in step.
     */
    @Override
    public void unbind(T target) {
        target.mCoverImageView = null;
        target.mDurationTextView = null;
        target.mTitleTextView = null;
        target.mCreateTimeTextView = null;
        target.mRemarksTextView = null;
    }
}
