/*
 * Makes the tapped region the only selected one: the item at this position gets isSelect 1 and
 * every other item gets 0. It then refreshes the adapter so all rows redraw and shows the chosen
 * show's info in the activity.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.model.LiveShowEntity;

class ProjectDetailActivity$TopRegionRecyclerAdapter$1 implements View.OnClickListener {

  final ProjectDetailActivity.TopRegionRecyclerAdapter adapter;
  final int position;
  final LiveShowEntity entity;

  ProjectDetailActivity$TopRegionRecyclerAdapter$1(ProjectDetailActivity.TopRegionRecyclerAdapter adapter, int position,
      LiveShowEntity entity) {
    this.adapter = adapter;
    this.position = position;
    this.entity = entity;
  }

  @Override public void onClick(final View v) {
    // The loop indexes regions by getItemCount, so it relies on that count matching the size of
    // regions.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      if (i == position) {
        adapter.regions.get(i).setIsSelect(1);
      } else {
        adapter.regions.get(i).setIsSelect(0);
      }
    }
    adapter.notifyDataSetChanged();
    adapter.activity.showLiveShowInfo(entity);
  }
}
