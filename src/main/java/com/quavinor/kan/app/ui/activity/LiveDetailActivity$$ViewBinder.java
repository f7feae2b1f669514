/*
 * Wires LiveDetailActivity's six annotated view fields to views looked up by resource ID, and
 * clears them again. bind finds each view and casts it to its field's type. unbind sets the same
 * six fields back to null, so any code that runs after it must check them before use.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;
import com.quavinor.kan.widgets.ObsevrableLoadMoreListView;

/**
 * Generic over T, so the same binder also serves subclasses of LiveDetailActivity.
 */
public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws with the given field description if the ID is absent,
    // and castView does the same when the view's type doesn't match, so a layout mismatch fails at
    // bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toolbar_primary_rib, "field 'mToolbarShare'");
    target.mToolbarShare = (ImageButton) finder.castView(view, R.id.toolbar_primary_rib, "field 'mToolbarShare'");
    view = finder.findRequiredView(source, R.id.live_detail_list_view, "field 'mListView'");
    target.mListView = (ObsevrableLoadMoreListView) finder.castView(view, R.id.live_detail_list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.live_detail_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView(view, R.id.live_detail_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.live_detail_fab_container, "field 'mFabContainer'");
    target.mFabContainer = (LinearLayout) finder.castView(view, R.id.live_detail_fab_container, "field 'mFabContainer'");
    view = finder.findRequiredView(source, R.id.live_detail_fab_edit, "field 'mFabComment'");
    target.mFabComment = (ImageButton) finder.castView(view, R.id.live_detail_fab_edit, "field 'mFabComment'");
    view = finder.findRequiredView(source, R.id.live_detail_fab_follow, "field 'mFabFollow'");
    target.mFabFollow = (ImageButton) finder.castView(view, R.id.live_detail_fab_follow, "field 'mFabFollow'");
  }

  @Override
  public void unbind(T target) {
    // Every bound field is nulled, and the activity's network callbacks check these fields for
    // null before touching views.
    target.mToolbarShare = null;
    target.mListView = null;
    target.mSwipeRefreshLayout = null;
    target.mFabContainer = null;
    target.mFabComment = null;
    target.mFabFollow = null;
  }
}
