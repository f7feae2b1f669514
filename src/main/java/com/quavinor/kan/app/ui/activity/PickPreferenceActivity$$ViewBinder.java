/*
 * Finds the three views the activity needs by their layout ids, casts each one to the type of the
 * field it fills, and stores it in that field. unbind clears the same fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;

public class PickPreferenceActivity$$ViewBinder<T extends PickPreferenceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes a description of the field, so if an id is missing from the layout,
    // binding fails and the error names the field that could not be filled.
    view = finder.findRequiredView(source, R.id.loading_container, "field 'mLoadingContainer'");
    target.mLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.loading_container, "field 'mLoadingContainer'");
    view = finder.findRequiredView(source, R.id.tv_into_right_away, "field 'mGoTextView'");
    target.mGoTextView = (TextView) finder.castView(view, R.id.tv_into_right_away, "field 'mGoTextView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    target.mGridView = (GridView) finder.castView(view, R.id.gridView, "field 'mGridView'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.mLoadingContainer = null;
    target.mGoTextView = null;
    target.mGridView = null;
  }
}
