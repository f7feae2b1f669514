/*
 * Binds the seven views of the mine page from a source to the fields of a HomeMineFragment, and
 * clears those same fields on unbind. In bind, each field is set in two steps. findRequiredView
 * looks up the id in the source and fails if it is absent. castView then converts the view to the
 * field's declared type. The quoted field name only labels these failures. After bind, every field
 * is non-null; after unbind, every one is null again.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class HomeMineFragment$$ViewBinder<T extends HomeMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up one by one in field order, so a missing id stops the binding at that
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_mine_top_view, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.home_mine_top_view, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.home_mine_menu_view, "field 'mMenuView'");
    target.mMenuView = finder.castView(view, R.id.home_mine_menu_view, "field 'mMenuView'");
    view = finder.findRequiredView(source, R.id.home_mine_user_guide, "field 'mUserGuideView'");
    target.mUserGuideView = finder.castView(view, R.id.home_mine_user_guide, "field 'mUserGuideView'");
    view = finder.findRequiredView(source, R.id.home_mine_guide_register, "field 'mHomeMineGuideRegister'");
    target.mHomeMineGuideRegister = finder.castView(view, R.id.home_mine_guide_register, "field 'mHomeMineGuideRegister'");
    view = finder.findRequiredView(source, R.id.home_mine_guide_sign_in, "field 'mHomeMineGuideSignIn'");
    target.mHomeMineGuideSignIn = finder.castView(view, R.id.home_mine_guide_sign_in, "field 'mHomeMineGuideSignIn'");
    view = finder.findRequiredView(source, R.id.home_mine_guide_finish, "field 'mHomeMineGuideFinish'");
    target.mHomeMineGuideFinish = finder.castView(view, R.id.home_mine_guide_finish, "field 'mHomeMineGuideFinish'");
    view = finder.findRequiredView(source, R.id.home_mine_guide_history, "field 'mHomeMineGuideHistory'");
    target.mHomeMineGuideHistory = finder.castView(view, R.id.home_mine_guide_history, "field 'mHomeMineGuideHistory'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the fragment holds no view references once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mTopView = null;
    target.mMenuView = null;
    target.mUserGuideView = null;
    target.mHomeMineGuideRegister = null;
    target.mHomeMineGuideSignIn = null;
    target.mHomeMineGuideFinish = null;
    target.mHomeMineGuideHistory = null;
  }
}
