/*
 * Connects the six view fields of a LiveReviewActivity to views looked up by resource id in the
 * given source, and clears them again. bind uses findRequiredView, which fails with a message
 * naming the field when an id is absent from the layout, and castView converts each view to the
 * field's declared type. unbind nulls every field so the activity keeps no references to its views
 * afterwards.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveReviewActivity$$ViewBinder<T extends LiveReviewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        target.mBackBtn = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_back, "field 'mBackBtn'"), R.id.live_chat_back, "field 'mBackBtn'");
        target.mUploadBtn = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_upload, "field 'mUploadBtn'"), R.id.live_chat_upload, "field 'mUploadBtn'");
        target.mShareBtn = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_share, "field 'mShareBtn'"), R.id.live_chat_share, "field 'mShareBtn'");
        target.mPagerIndicator = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_pager_indicator, "field 'mPagerIndicator'"), R.id.live_chat_pager_indicator, "field 'mPagerIndicator'");
        target.mPager = finder.castView((View) finder.findRequiredView(source, R.id.live_chat_pager, "field 'mPager'"), R.id.live_chat_pager, "field 'mPager'");
        target.mTitleBar = finder.castView((View) finder.findRequiredView(source, R.id.rl_titleBar, "field 'mTitleBar'"), R.id.rl_titleBar, "field 'mTitleBar'");
    }

    @Override
    public void unbind(T target) {
        target.mBackBtn = null;
        target.mUploadBtn = null;
        target.mShareBtn = null;
        target.mPagerIndicator = null;
        target.mPager = null;
        target.mTitleBar = null;
    }
}
