/*
 * ButterKnife view binder for a related-project row: bind fills four fields from the row view and
 * unbind clears them again.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.FlexibleRatingBar;

public class ProjectDetailActivity$RelationViewHolder$$ViewBinder<T extends ProjectDetailActivity.RelationViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, naming the field in its message.
    // castView then converts the view to the field's declared type, so the layout's widget types
    // must match the holder's fields.
    view = finder.findRequiredView(source, R.id.item_project_detail_relation_image, "field 'mItemProjectDetailRelationImage'");
    target.mItemProjectDetailRelationImage = finder.castView(view, R.id.item_project_detail_relation_image, "field 'mItemProjectDetailRelationImage'");
    view = finder.findRequiredView(source, R.id.item_project_detail_relation_name, "field 'mItemProjectDetailRelationName'");
    target.mItemProjectDetailRelationName = finder.castView(view, R.id.item_project_detail_relation_name, "field 'mItemProjectDetailRelationName'");
    view = finder.findRequiredView(source, R.id.item_project_detail_relation_rating_bar, "field 'mItemProjectDetailRelationRatingBar'");
    target.mItemProjectDetailRelationRatingBar = finder.castView(view, R.id.item_project_detail_relation_rating_bar, "field 'mItemProjectDetailRelationRatingBar'");
    view = finder.findRequiredView(source, R.id.item_project_detail_relation_score, "field 'mItemProjectDetailRelationScore'");
    target.mItemProjectDetailRelationScore = finder.castView(view, R.id.item_project_detail_relation_score, "field 'mItemProjectDetailRelationScore'");
  }

  /**
   * Setting each field to null releases the holder's references to the row's views; after this the
   * fields cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mItemProjectDetailRelationImage = null;
    target.mItemProjectDetailRelationName = null;
    target.mItemProjectDetailRelationRatingBar = null;
    target.mItemProjectDetailRelationScore = null;
  }
}
