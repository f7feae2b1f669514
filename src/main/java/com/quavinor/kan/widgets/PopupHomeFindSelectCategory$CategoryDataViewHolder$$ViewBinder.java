/*
 * Fills the container and name fields of a category grid view holder from its item view, and
 * clears them in unbind. Both ids are required, so an item layout lacking either one fails in bind
 * with the quoted field name. The found views are cast to the holder's field types.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupHomeFindSelectCategory$CategoryDataViewHolder$$ViewBinder<T extends PopupHomeFindSelectCategory.CategoryDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_home_find_select_category_container, "field 'container'");
    target.container = finder.castView(view, R.id.item_home_find_select_category_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.item_home_find_select_category_name, "field 'name'");
    target.name = finder.castView(view, R.id.item_home_find_select_category_name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.name = null;
  }
}
