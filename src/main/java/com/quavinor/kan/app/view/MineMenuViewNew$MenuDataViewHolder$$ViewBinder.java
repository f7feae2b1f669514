/*
 * Fills a menu item holder's four view fields from the item view: the clickable container, the
 * icon, the new-entry marker image and the label. Each is a required lookup by id, cast to the
 * field's type, and unbind sets all four back to null.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MineMenuViewNew$MenuDataViewHolder$$ViewBinder<T extends MineMenuViewNew.MenuDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_home_mine_menu_container, "field 'container'");
    target.container = (LinearLayout) finder.castView(view, R.id.item_home_mine_menu_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.item_home_mine_menu_icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.item_home_mine_menu_icon, "field 'icon'");
    // The tips field comes from the is_new id, so it is the marker that onBindViewHolder shows or
    // hides from the entry's isNew flag.
    view = finder.findRequiredView(source, R.id.item_home_mine_menu_is_new, "field 'tips'");
    target.tips = (ImageView) finder.castView(view, R.id.item_home_mine_menu_is_new, "field 'tips'");
    view = finder.findRequiredView(source, R.id.item_home_mine_menu_content, "field 'text'");
    target.text = (TextView) finder.castView(view, R.id.item_home_mine_menu_content, "field 'text'");
  }

  @Override
  public void unbind(T target) {
    target.container = null;
    target.icon = null;
    target.tips = null;
    target.text = null;
  }
}
