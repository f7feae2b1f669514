/*
 * Assigns the detail activity's view fields from its layout, and clears them again. bind looks up
 * ten ids in source through the Finder, requires each one to exist, and casts it to the type of
 * its field. unbind sets the same ten fields back to null. The ids and field names match the @Bind
 * annotations on InfoHotTopicDetailActivity, so adding or renaming a bound view means changing
 * both files.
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

public class InfoHotTopicDetailActivity$$ViewBinder<T extends InfoHotTopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not in source, and the quoted field name goes
        // into that error message. castView then casts the view to the field's declared type, so a
        // layout view of a different class fails at bind time rather than later.
        target.mRootContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'"), R.id.root_container, "field 'mRootContainer'");
        target.mScrollView = (AllowXScrollView) finder.castView((View) finder.findRequiredView(source, R.id.info_detail_allow_x_scroll_view, "field 'mScrollView'"), R.id.info_detail_allow_x_scroll_view, "field 'mScrollView'");
        target.mSpringView = (SpringView) finder.castView((View) finder.findRequiredView(source, R.id.spring_view, "field 'mSpringView'"), R.id.spring_view, "field 'mSpringView'");
        target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web_view, "field 'mWebView'"), R.id.web_view, "field 'mWebView'");
        target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView((View) finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'"), R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommentsListView = (NoneScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.project_detail_comments, "field 'mCommentsListView'"), R.id.project_detail_comments, "field 'mCommentsListView'");
        target.mNoRemarksTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_remarks, "field 'mNoRemarksTextView'"), R.id.tv_no_remarks, "field 'mNoRemarksTextView'");
        target.mErrorFetchTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_error_fetch, "field 'mErrorFetchTextView'"), R.id.tv_error_fetch, "field 'mErrorFetchTextView'");
        target.mProjectDetailBottomInputView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'"), R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
        target.mProjectDetailShare = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.project_detail_share, "field 'mProjectDetailShare'"), R.id.project_detail_share, "field 'mProjectDetailShare'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, activity code that uses them without a null check will
        // throw. Some activity callbacks check mScrollView, mSpringView and
        // mCommonLoadingContainer for null before using them.
        target.mRootContainer = null;
        target.mScrollView = null;
        target.mSpringView = null;
        target.mWebView = null;
        target.mCommonLoadingContainer = null;
        target.mCommentsListView = null;
        target.mNoRemarksTextView = null;
        target.mErrorFetchTextView = null;
        target.mProjectDetailBottomInputView = null;
        target.mProjectDetailShare = null;
    }
}
