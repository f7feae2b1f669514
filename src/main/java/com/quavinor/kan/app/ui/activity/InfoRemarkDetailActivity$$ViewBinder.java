/*
 * Copies the views of InfoRemarkDetailActivity's layout into the activity's fields and clears them
 * again. bind looks up each view by its layout id and casts it to the field's declared type before
 * storing it on the target. unbind sets the same sixteen fields back to null. Code in the activity
 * that can run after unbind has to null-check these fields, as its WebChromeClient and SpringView
 * listener do.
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
 * T is bounded by InfoRemarkDetailActivity, so the same binder fills the fields of that activity
 * or of any subclass. It writes the fields directly, so they must stay non-private and in this
 * package, as the activity declares them.
 */
public class InfoRemarkDetailActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.InfoRemarkDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view takes two steps: findRequiredView locates it by id, then castView converts it to the
   * field type. The quoted field name is passed to both calls as the description used if the view
   * is missing or has the wrong type. A missing id or a type that does not match the layout stops
   * binding at that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the view found for the current id until
    // castView stores it in its field.
    View view;
    view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    target.mRootContainer = (LinearLayout) finder.castView(view, R.id.root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.info_detail_allow_x_scroll_view, "field 'mScrollView'");
    target.mScrollView = (AllowXScrollView) finder.castView(view, R.id.info_detail_allow_x_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.spring_view, "field 'mSpringView'");
    target.mSpringView = (SpringView) finder.castView(view, R.id.spring_view, "field 'mSpringView'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mCoverImageView'");
    target.mCoverImageView = (ImageView) finder.castView(view, R.id.iv_cover, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitelTextView'");
    target.mTitelTextView = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitelTextView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mContentTextView'");
    target.mContentTextView = (TextView) finder.castView(view, R.id.tv_content, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.tv_loves, "field 'mLovesTextView'");
    target.mLovesTextView = (TextView) finder.castView(view, R.id.tv_loves, "field 'mLovesTextView'");
    view = finder.findRequiredView(source, R.id.tv_barrage, "field 'mBarrageTextView'");
    target.mBarrageTextView = (TextView) finder.castView(view, R.id.tv_barrage, "field 'mBarrageTextView'");
    view = finder.findRequiredView(source, R.id.ll_live_show_info, "field 'mLiveShowInfoLinearLayout'");
    target.mLiveShowInfoLinearLayout = (LinearLayout) finder.castView(view, R.id.ll_live_show_info, "field 'mLiveShowInfoLinearLayout'");
    view = finder.findRequiredView(source, R.id.project_detail_comments, "field 'mCommentsListView'");
    target.mCommentsListView = (NoneScrollListView) finder.castView(view, R.id.project_detail_comments, "field 'mCommentsListView'");
    view = finder.findRequiredView(source, R.id.tv_no_remarks, "field 'mNoRemarksTextView'");
    target.mNoRemarksTextView = (TextView) finder.castView(view, R.id.tv_no_remarks, "field 'mNoRemarksTextView'");
    view = finder.findRequiredView(source, R.id.tv_error_fetch, "field 'mErrorFetchTextView'");
    target.mErrorFetchTextView = (TextView) finder.castView(view, R.id.tv_error_fetch, "field 'mErrorFetchTextView'");
    view = finder.findRequiredView(source, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
    target.mProjectDetailBottomInputView = (ImageView) finder.castView(view, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
    view = finder.findRequiredView(source, R.id.project_detail_share, "field 'mProjectDetailShare'");
    target.mProjectDetailShare = (ImageButton) finder.castView(view, R.id.project_detail_share, "field 'mProjectDetailShare'");
  }

  /**
   * Clears the same sixteen fields that bind sets, in the same order, so the activity no longer
   * holds references to the views of its layout.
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
