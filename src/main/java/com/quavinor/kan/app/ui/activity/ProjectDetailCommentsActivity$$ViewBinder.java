/*
 * Connects the comments screen's view fields to its layout. For each field, bind asks the finder
 * for the view with that id inside source, passing the field's description for error text, and
 * casts the result into the field on target. unbind sets the same eight fields back to null. Every
 * field marked @Bind in the activity must appear in both methods, and the id, description and
 * field name on each line must agree.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class ProjectDetailCommentsActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.ProjectDetailCommentsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails on any id missing from source before the later fields are set, so a
     * layout that drops one of these ids breaks the whole bind. castView then converts the found
     * view to the field's declared type, such as LoadMoreListView or XSwipeRefreshLayout.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'mToolbarPrimaryRightBtn'");
        target.mToolbarPrimaryRightBtn = finder.castView(view, R.id.toolbar_primary_right_btn, "field 'mToolbarPrimaryRightBtn'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_list_view, "field 'mProjectDetailCommentsListView'");
        target.mProjectDetailCommentsListView = finder.castView(view, R.id.project_detail_comments_list_view, "field 'mProjectDetailCommentsListView'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_swipe_refresh_layout, "field 'mProjectDetailCommentsSwipeRefreshLayout'");
        target.mProjectDetailCommentsSwipeRefreshLayout = finder.castView(view, R.id.project_detail_comments_swipe_refresh_layout, "field 'mProjectDetailCommentsSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_bottom_input_view, "field 'mProjectDetailCommentsBottomInputView'");
        target.mProjectDetailCommentsBottomInputView = finder.castView(view, R.id.project_detail_comments_bottom_input_view, "field 'mProjectDetailCommentsBottomInputView'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_share, "field 'mProjectDetailCommentsShare'");
        target.mProjectDetailCommentsShare = finder.castView(view, R.id.project_detail_comments_share, "field 'mProjectDetailCommentsShare'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_follow, "field 'mProjectDetailCommentsFollow'");
        target.mProjectDetailCommentsFollow = finder.castView(view, R.id.project_detail_comments_follow, "field 'mProjectDetailCommentsFollow'");
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_root_container, "field 'mProjectDetailCommentsRootContainer'");
        target.mProjectDetailCommentsRootContainer = finder.castView(view, R.id.project_detail_comments_root_container, "field 'mProjectDetailCommentsRootContainer'");
    }

    /**
     * Clears the same fields that bind assigned, so the activity no longer refers to these views
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.mToolbarPrimaryRightBtn = null;
        target.mProjectDetailCommentsListView = null;
        target.mProjectDetailCommentsSwipeRefreshLayout = null;
        target.mProjectDetailCommentsBottomInputView = null;
        target.mProjectDetailCommentsShare = null;
        target.mProjectDetailCommentsFollow = null;
        target.mCommonLoadingContainer = null;
        target.mProjectDetailCommentsRootContainer = null;
    }
}
