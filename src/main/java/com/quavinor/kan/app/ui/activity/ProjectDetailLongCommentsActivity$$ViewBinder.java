/*
 * Binds the seven view fields of the long-comments activity to views in an inflated hierarchy and
 * releases them again. bind looks up each id through the finder and stores the cast view in the
 * matching package-visible field of the target. unbind sets the same fields back to null. bind
 * must run before any code reads those fields, and unbind reverses it field for field.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

/**
 * Typed on T so the same binder serves the activity and any subclass of it, since it only touches
 * fields that a subclass inherits.
 */
public class ProjectDetailLongCommentsActivity$$ViewBinder<T extends ProjectDetailLongCommentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view here is required: findRequiredView reports the quoted field description when
        // the id is missing from source, and castView uses the same text when the view has another
        // type. A layout change therefore fails here rather than at first use.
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

    @Override
    public void unbind(T target) {
        // Clearing each bound field lets the views be collected while the target itself lives on;
        // any later field access sees null.
        target.mProjectDetailCommentsListView = null;
        target.mProjectDetailCommentsSwipeRefreshLayout = null;
        target.mProjectDetailCommentsBottomInputView = null;
        target.mProjectDetailCommentsShare = null;
        target.mProjectDetailCommentsFollow = null;
        target.mCommonLoadingContainer = null;
        target.mProjectDetailCommentsRootContainer = null;
    }
}
