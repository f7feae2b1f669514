/*
 * Binds the seven view fields of MineTopView to children found by id in a source, and clears them
 * again. bind looks up each id through the Finder, casts the match to the field's declared type
 * and stores it on the target. unbind sets the same fields back to null. bind must run before the
 * target touches these fields, and after unbind any use of them sees null.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.DrawableText;

// Generated code from Butter Knife. Do not modify!
public class MineTopView$$ViewBinder<T extends com.quavinor.kan.app.view.MineTopView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field from its description string when the
   * id is absent. A layout missing any of these seven ids stops binding part way, and the fields
   * bound before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_mine_top_blur_image, "field 'mViewMineTopBlurImage'");
    target.mViewMineTopBlurImage = finder.castView(view, R.id.view_mine_top_blur_image, "field 'mViewMineTopBlurImage'");
    view = finder.findRequiredView(source, R.id.view_mine_top_setting, "field 'mViewMineTopSetting'");
    target.mViewMineTopSetting = finder.castView(view, R.id.view_mine_top_setting, "field 'mViewMineTopSetting'");
    view = finder.findRequiredView(source, R.id.view_mine_top_avatar, "field 'mViewMineTopAvatar'");
    target.mViewMineTopAvatar = finder.castView(view, R.id.view_mine_top_avatar, "field 'mViewMineTopAvatar'");
    view = finder.findRequiredView(source, R.id.view_mine_top_name, "field 'mViewMineTopName'");
    target.mViewMineTopName = finder.castView(view, R.id.view_mine_top_name, "field 'mViewMineTopName'");
    view = finder.findRequiredView(source, R.id.view_mine_top_register, "field 'mViewMineTopRegister'");
    target.mViewMineTopRegister = finder.castView(view, R.id.view_mine_top_register, "field 'mViewMineTopRegister'");
    view = finder.findRequiredView(source, R.id.view_mine_top_login, "field 'mViewMineTopLogin'");
    target.mViewMineTopLogin = finder.castView(view, R.id.view_mine_top_login, "field 'mViewMineTopLogin'");
    // The sign-in field is cast to DrawableText, so the view with this id must be that widget or a
    // subclass, or castView fails.
    view = finder.findRequiredView(source, R.id.view_mine_top_sign_in, "field 'mViewMineTopSignIn'");
    target.mViewMineTopSignIn = finder.castView(view, R.id.view_mine_top_sign_in, "field 'mViewMineTopSignIn'");
  }

  /**
   * Nulls the same seven fields that bind set, which drops the target's references to the views.
   */
  @Override public void unbind(T target) {
    target.mViewMineTopBlurImage = null;
    target.mViewMineTopSetting = null;
    target.mViewMineTopAvatar = null;
    target.mViewMineTopName = null;
    target.mViewMineTopRegister = null;
    target.mViewMineTopLogin = null;
    target.mViewMineTopSignIn = null;
  }
}
