/*
 * ButterKnife view binder for a top-region item: bind finds the required name view by id and casts
 * it into the holder's field, failing if the id is missing. unbind sets that field back to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class ProjectDetailActivity$TopRegionViewHolder$$ViewBinder<T extends ProjectDetailActivity.TopRegionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_project_detail_top_region_name, "field 'mItemProjectDetailTopRegionName'");
    target.mItemProjectDetailTopRegionName = finder.castView(view, R.id.item_project_detail_top_region_name, "field 'mItemProjectDetailTopRegionName'");
  }

  @Override public void unbind(T target) {
    target.mItemProjectDetailTopRegionName = null;
  }
}
