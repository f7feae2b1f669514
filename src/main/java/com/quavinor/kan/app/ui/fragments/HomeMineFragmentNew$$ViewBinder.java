/*
 * Fills the mine fragment's view fields from its layout and empties them again. bind looks up each
 * id in source, requiring the view to be present, and casts it to the field's type; the quoted
 * field name is the text used to report a failed lookup or cast. unbind sets the same seven fields
 * to null, so the fragment holds no view references once its layout is gone.
 */
package com.quavinor.kan.app.ui.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.MineMenuViewNew;
import com.quavinor.kan.app.view.MineTopView;

public class HomeMineFragmentNew$$ViewBinder<T extends com.quavinor.kan.app.ui.fragments.HomeMineFragmentNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and cast before the next, so the first missing or mistyped view stops
   * binding and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_primary_title, "field 'mTitle'");
    target.mTitle = (TextView) finder.castView(view, R.id.toolbar_primary_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_rib, "field 'mSettingBtn'");
    target.mSettingBtn = (ImageButton) finder.castView(view, R.id.toolbar_primary_rib, "field 'mSettingBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_lib, "field 'mLeftBtn'");
    target.mLeftBtn = (ImageButton) finder.castView(view, R.id.toolbar_primary_lib, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_primary, "field 'mToolBar'");
    target.mToolBar = (Toolbar) finder.castView(view, R.id.toolbar_primary, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.home_mine_top_view, "field 'mTopView'");
    target.mTopView = (MineTopView) finder.castView(view, R.id.home_mine_top_view, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.home_mine_menu_view, "field 'mMenuView'");
    target.mMenuView = (MineMenuViewNew) finder.castView(view, R.id.home_mine_menu_view, "field 'mMenuView'");
    view = finder.findRequiredView(source, R.id.item_home_mine_container, "field 'itemHomeMineContainer'");
    target.itemHomeMineContainer = (LinearLayout) finder.castView(view, R.id.item_home_mine_container, "field 'itemHomeMineContainer'");
  }

  /**
   * The fragment checks mTopView and mMenuView for null in its asynchronous callbacks because they
   * are nulled here.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSettingBtn = null;
    target.mLeftBtn = null;
    target.mToolBar = null;
    target.mTopView = null;
    target.mMenuView = null;
    target.itemHomeMineContainer = null;
  }
}
