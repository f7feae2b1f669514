/*
 * Looks up a long remark row's cover image, author avatar, author name and three text views by id
 * in the holder's row, and stores each in the matching holder field. unbind sets all six back to
 * null.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Binds a long remark row of item_discovery_long_remark. Every id is required in the layout;
 * each view is cast to its field's type.
 */
public class HomeDiscoveryFragment$RemarkViewHolder$$ViewBinder<T extends HomeDiscoveryFragment.RemarkViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same cover id as the info piece row, so both layouts must keep iv_coverImageView.
        view = finder.findRequiredView(source, R.id.iv_coverImageView, "field 'mCoverImageView'");
        target.mCoverImageView = finder.castView(view, R.id.iv_coverImageView, "field 'mCoverImageView'");
        // The author's avatar and name appear only in this row type among the discovery rows.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'");
        target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mUserNameTextView'");
        target.mUserNameTextView = finder.castView(view, R.id.tv_user_name, "field 'mUserNameTextView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.tv_title, "field 'mTitleTextView'");
        // The create time comes from tv_time, as in the hot topic row, not tv_createTime as in
        // info piece rows.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mCreateTimeTextView'");
        target.mCreateTimeTextView = finder.castView(view, R.id.tv_time, "field 'mCreateTimeTextView'");
        view = finder.findRequiredView(source, R.id.tv_remarks, "field 'mRemarksTextView'");
        target.mRemarksTextView = finder.castView(view, R.id.tv_remarks, "field 'mRemarksTextView'");
    }

    /**
     * Clears the six fields that bind filled. Keep this list in step with bind when views are
     * added.
     */
    @Override
    public void unbind(T target) {
        target.mCoverImageView = null;
        target.mAvatarImageView = null;
        target.mUserNameTextView = null;
        target.mTitleTextView = null;
        target.mCreateTimeTextView = null;
        target.mRemarksTextView = null;
    }
}
