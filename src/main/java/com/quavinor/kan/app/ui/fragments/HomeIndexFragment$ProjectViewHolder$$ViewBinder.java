/*
 * Links the four views of a recommended-project card to the holder and releases them. The switch
 * adapter fills the title, the browse count and the like-count view (with the follow number) from
 * the item's project info. It attaches the image's click handler only when that info is present.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeIndexFragment$ProjectViewHolder$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeIndexFragment.ProjectViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first id that is missing or has the wrong view type, because the Finder
   * throws with the quoted field text. Any fields after it in this order are then left null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.item_home_index_switch_recommend_project_image, "field 'mItemHomeIndexSwitchRecommendProjectImage'");
    target.mItemHomeIndexSwitchRecommendProjectImage = finder.castView(view, R.id.item_home_index_switch_recommend_project_image, "field 'mItemHomeIndexSwitchRecommendProjectImage'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_recommend_project_like_count, "field 'mItemHomeIndexSwitchRecommendProjectLikeCount'");
    target.mItemHomeIndexSwitchRecommendProjectLikeCount = finder.castView(view, R.id.item_home_index_switch_recommend_project_like_count, "field 'mItemHomeIndexSwitchRecommendProjectLikeCount'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_recommend_project_browser_count, "field 'mItemHomeIndexSwitchRecommendProjectBrowserCount'");
    target.mItemHomeIndexSwitchRecommendProjectBrowserCount = finder.castView(view, R.id.item_home_index_switch_recommend_project_browser_count, "field 'mItemHomeIndexSwitchRecommendProjectBrowserCount'");
    view = finder.findRequiredView(source, R.id.item_home_index_switch_recommend_project_top_title, "field 'mItemHomeIndexSwitchRecommendProjectTopTitle'");
    target.mItemHomeIndexSwitchRecommendProjectTopTitle = finder.castView(view, R.id.item_home_index_switch_recommend_project_top_title, "field 'mItemHomeIndexSwitchRecommendProjectTopTitle'");
  }

  /**
   * Clears all four references, one for each field that bind sets, so the holder drops its views.
   */
  @Override
  public void unbind(T target) {
    target.mItemHomeIndexSwitchRecommendProjectImage = null;
    target.mItemHomeIndexSwitchRecommendProjectLikeCount = null;
    target.mItemHomeIndexSwitchRecommendProjectBrowserCount = null;
    target.mItemHomeIndexSwitchRecommendProjectTopTitle = null;
  }
}
