/*
 * Attaches the nine views of a live card to the holder's fields and detaches them again. The
 * fragment's switch adapter reads these fields on every bind, including the once-a-second rebind
 * driven by its ticker. On those binds it toggles the countdown container against the enter icon
 * and fills the titles and counts.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$LiveViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment.LiveViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups follow the holder's field order. A missing id or a view of the wrong type makes
   * the Finder throw with the quoted field name, so the layout inflated for view type 1 must
   * contain all nine ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_image, "field 'mItemHomeIndexSwitchLiveImage'");
    target.mItemHomeIndexSwitchLiveImage = finder.castView(view, R.id.item_home_index_switch_live_image, "field 'mItemHomeIndexSwitchLiveImage'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_location, "field 'mItemHomeIndexSwitchLiveLocation'");
    target.mItemHomeIndexSwitchLiveLocation = finder.castView(view, R.id.item_home_index_switch_live_location, "field 'mItemHomeIndexSwitchLiveLocation'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_like_title, "field 'mItemHomeIndexSwitchLiveLikeTitle'");
    target.mItemHomeIndexSwitchLiveLikeTitle = finder.castView(view, R.id.item_home_index_switch_live_like_title, "field 'mItemHomeIndexSwitchLiveLikeTitle'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_like_count, "field 'mItemHomeIndexSwitchLiveLikeCount'");
    target.mItemHomeIndexSwitchLiveLikeCount = finder.castView(view, R.id.item_home_index_switch_live_like_count, "field 'mItemHomeIndexSwitchLiveLikeCount'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_browser_count, "field 'mItemHomeIndexSwitchLiveBrowserCount'");
    target.mItemHomeIndexSwitchLiveBrowserCount = finder.castView(view, R.id.item_home_index_switch_live_browser_count, "field 'mItemHomeIndexSwitchLiveBrowserCount'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_top_title, "field 'mItemHomeIndexSwitchLiveTopTitle'");
    target.mItemHomeIndexSwitchLiveTopTitle = finder.castView(view, R.id.item_home_index_switch_live_top_title, "field 'mItemHomeIndexSwitchLiveTopTitle'");
    // The countdown view and its container are bound separately. The adapter writes digits into
    // the inner view, but it shows or hides only the container.
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_count_down_time_view, "field 'mItemHomeIndexSwitchLiveCountDownTimeView'");
    target.mItemHomeIndexSwitchLiveCountDownTimeView = finder.castView(view, R.id.item_home_index_switch_live_count_down_time_view, "field 'mItemHomeIndexSwitchLiveCountDownTimeView'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_count_down_time_container, "field 'mItemHomeIndexSwitchLiveCountDownTimeContainer'");
    target.mItemHomeIndexSwitchLiveCountDownTimeContainer = finder.castView(view, R.id.item_home_index_switch_live_count_down_time_container, "field 'mItemHomeIndexSwitchLiveCountDownTimeContainer'");
    // The enter icon is the counterpart of the countdown container: showLikeState makes it visible
    // and showHopeState hides it.
    view = finder.findRequiredView(source, R.id.item_home_index_switch_live_enter, "field 'mItemHomeIndexSwitchLiveEnter'");
    target.mItemHomeIndexSwitchLiveEnter = finder.castView(view, R.id.item_home_index_switch_live_enter, "field 'mItemHomeIndexSwitchLiveEnter'");
  }

  /**
   * Sets every field back to null so the holder no longer references its views; bind must run
   * again before these fields are read.
   */
  @Override
  public void unbind(T target) {
    target.mItemHomeIndexSwitchLiveImage = null;
    target.mItemHomeIndexSwitchLiveLocation = null;
    target.mItemHomeIndexSwitchLiveLikeTitle = null;
    target.mItemHomeIndexSwitchLiveLikeCount = null;
    target.mItemHomeIndexSwitchLiveBrowserCount = null;
    target.mItemHomeIndexSwitchLiveTopTitle = null;
    target.mItemHomeIndexSwitchLiveCountDownTimeView = null;
    target.mItemHomeIndexSwitchLiveCountDownTimeContainer = null;
    target.mItemHomeIndexSwitchLiveEnter = null;
  }
}
