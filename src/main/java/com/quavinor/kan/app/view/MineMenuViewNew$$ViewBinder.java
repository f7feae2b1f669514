/*
 * Looks up the recycler view and the tips text by id in the source view, casts each, and stores
 * them in the MineMenuViewNew fields; unbind clears both fields.
 */
package com.quavinor.kan.app.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MineMenuViewNew$$ViewBinder<T extends MineMenuViewNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, quoting the field description, so a layout
    // without either view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.view_mine_menu_recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.view_mine_menu_recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.view_mine_menu_tips_content, "field 'mTipsContent'");
    target.mTipsContent = (TextView) finder.castView(view, R.id.view_mine_menu_tips_content, "field 'mTipsContent'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected after the target is unbound.
    target.mRecyclerView = null;
    target.mTipsContent = null;
  }
}
