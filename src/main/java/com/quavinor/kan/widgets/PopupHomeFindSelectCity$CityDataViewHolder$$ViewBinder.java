/*
 * Looks up the four row views of a city list item by id and stores them in the holder's container,
 * content, mark and check fields. Unbinding sets those fields back to null.
 */
package com.quavinor.kan.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupHomeFindSelectCity$CityDataViewHolder$$ViewBinder<T extends PopupHomeFindSelectCity.CityDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is missing from source, findRequiredView fails and names
    // the quoted field. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_home_find_select_city_container, "field 'container'");
    target.container = finder.castView(view, R.id.item_home_find_select_city_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.item_home_find_select_city_content, "field 'content'");
    target.content = finder.castView(view, R.id.item_home_find_select_city_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.item_home_find_select_city_mark, "field 'mark'");
    target.mark = finder.castView(view, R.id.item_home_find_select_city_mark, "field 'mark'");
    view = finder.findRequiredView(source, R.id.item_home_find_select_city_checked, "field 'check'");
    target.check = finder.castView(view, R.id.item_home_find_select_city_checked, "field 'check'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views. Any later access to them
   * sees null.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.content = null;
    target.mark = null;
    target.check = null;
  }
}
