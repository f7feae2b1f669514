/*
 * Generated binding that looks up the bottom view's horizontal recycler view by id and stores it
 * in the view's field, clearing that field again on unbind.
 */
package com.quavinor.kan.app.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindListBottomView$$ViewBinder<T extends FindListBottomView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when the inflated layout has no view with this id.
    view = finder.findRequiredView(source, R.id.view_find_list_bottom_recycler_view, "field 'mViewFindListBottomRecyclerView'");
    target.mViewFindListBottomRecyclerView = finder.<RecyclerView>castView(view, R.id.view_find_list_bottom_recycler_view, "field 'mViewFindListBottomRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mViewFindListBottomRecyclerView = null;
  }
}
