/*
 * Connects the sixteen view fields of InfoPieceDetailActivity to the views in its layout, and
 * releases them again. bind looks up each id in source through the ButterKnife finder and casts
 * the result to the field's declared type. unbind sets the same fields back to null. bind has to
 * run after the layout exists and before any activity code reads the fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.spring.SpringView;
import com.quavinor.kan.library.widgets.AllowXScrollView;
import com.quavinor.kan.library.widgets.NoneScrollListView;

/**
 * Generic over InfoPieceDetailActivity and its subclasses, so the same field assignments apply to
 * any of them.
 */
public class InfoPieceDetailActivity$$ViewBinder<T extends InfoPieceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled by a pair of calls. findRequiredView fails when the id is missing from
     * source, and castView fails when the found view's class does not match the field. The quoted
     * text names the field in the error message of either failure. A failure partway through
     * leaves the earlier fields assigned and the later ones untouched.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so it only holds the view between its find and its
        // cast.
        View view;
        view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.root_container, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.info_detail_allow_x_scroll_view, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.info_detail_allow_x_scroll_view, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.spring_view, "field 'mSpringView'");
        target.mSpringView = finder.castView(view, R.id.spring_view, "field 'mSpringView'");
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'mCoverImageView'");
        target.mCoverImageView = finder.castView(view, R.id.iv_cover, "field 'mCoverImageView'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitelTextView'");
        target.mTitelTextView = finder.castView(view, R.id.tv_title, "field 'mTitelTextView'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTextView'");
        target.mContentTextView = finder.castView(view, R.id.tv_content, "field 'mContentTextView'");
        view = finder.findRequiredView(source, R.id.tv_loves, "field 'mLovesTextView'");
        target.mLovesTextView = finder.castView(view, R.id.tv_loves, "field 'mLovesTextView'");
        view = finder.findRequiredView(source, R.id.tv_barrage, "field 'mBarrageTextView'");
        target.mBarrageTextView = finder.castView(view, R.id.tv_barrage, "field 'mBarrageTextView'");
        view = finder.findRequiredView(source, R.id.ll_live_show_info, "field 'mLiveShowInfoLinearLayout'");
        target.mLiveShowInfoLinearLayout = finder.castView(view, R.id.ll_live_show_info, "field 'mLiveShowInfoLinearLayout'");
        view = finder.findRequiredView(source, R.id.project_detail_comments, "field 'mCommentsListView'");
        target.mCommentsListView = finder.castView(view, R.id.project_detail_comments, "field 'mCommentsListView'");
        view = finder.findRequiredView(source, R.id.tv_no_remarks, "field 'mNoRemarksTextView'");
        target.mNoRemarksTextView = finder.castView(view, R.id.tv_no_remarks, "field 'mNoRemarksTextView'");
        view = finder.findRequiredView(source, R.id.tv_error_fetch, "field 'mErrorFetchTextView'");
        target.mErrorFetchTextView = finder.castView(view, R.id.tv_error_fetch, "field 'mErrorFetchTextView'");
        view = finder.findRequiredView(source, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
        target.mProjectDetailBottomInputView = finder.castView(view, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
        // This button is also the anchor the share popup is shown against.
        view = finder.findRequiredView(source, R.id.project_detail_share, "field 'mProjectDetailShare'");
        target.mProjectDetailShare = finder.castView(view, R.id.project_detail_share, "field 'mProjectDetailShare'");
    }

    /**
     * Clears exactly the fields bind filled, so the activity stops referencing its views. Code
     * that runs afterwards sees null, which is why several activity methods check mWebView,
     * mScrollView, mSpringView and mCommonLoadingContainer before use.
     */
    @Override
    public void unbind(T target) {
        target.mRootContainer = null;
        target.mScrollView = null;
        target.mSpringView = null;
        target.mWebView = null;
        target.mCommonLoadingContainer = null;
        target.mCoverImageView = null;
        target.mTitelTextView = null;
        target.mContentTextView = null;
        target.mLovesTextView = null;
        target.mBarrageTextView = null;
        target.mLiveShowInfoLinearLayout = null;
        target.mCommentsListView = null;
        target.mNoRemarksTextView = null;
        target.mErrorFetchTextView = null;
        target.mProjectDetailBottomInputView = null;
        target.mProjectDetailShare = null;
    }
}
