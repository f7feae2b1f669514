/*
 * Binds four view fields of a MineAddressActivity to views in its layout and clears them again
 * later. bind finds each view under source by resource id and casts it to the field's type, and
 * unbind resets the same four fields to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.swipe.SwipeMenuListView;

public class MineAddressActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.MineAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the id, then castView converts the
   * result. The quoted field name lets a failed lookup or cast report which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'mToolbarPrimaryRightBtn'");
    target.mToolbarPrimaryRightBtn = finder.castView(view, R.id.toolbar_primary_right_btn, "field 'mToolbarPrimaryRightBtn'");
    view = finder.findRequiredView(source, R.id.mine_address_swipe_list, "field 'mMineAddressSwipeList'");
    target.mMineAddressSwipeList = finder.castView(view, R.id.mine_address_swipe_list, "field 'mMineAddressSwipeList'");
    view = finder.findRequiredView(source, R.id.mine_address_add_button, "field 'mMineAddressAddButton'");
    target.mMineAddressAddButton = finder.castView(view, R.id.mine_address_add_button, "field 'mMineAddressAddButton'");
    view = finder.findRequiredView(source, R.id.toolbar_primary_title, "field 'mToolbarPrimaryTitle'");
    target.mToolbarPrimaryTitle = finder.castView(view, R.id.toolbar_primary_title, "field 'mToolbarPrimaryTitle'");
  }

  /**
   * Clears exactly the fields that bind assigned, dropping the activity's references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbarPrimaryRightBtn = null;
    target.mMineAddressSwipeList = null;
    target.mMineAddressAddButton = null;
    target.mToolbarPrimaryTitle = null;
  }
}
