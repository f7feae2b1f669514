/*
 * Looks up ten views of the user info screen by id and stores each in the matching field of the
 * target activity, then sets the same fields back to null on unbind. bind needs the activity's
 * layout already in place, because each lookup is required: findRequiredView throws when an id is
 * absent, and its message carries the quoted field description. castView then casts the found view
 * to the type of the field it is assigned to.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Binds UserInfoActivity's @Bind fields (the binder ButterKnife's processor would generate; the
 * build runs without it).
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches, here the activity. The third argument of each call
   * only names the field in the error raised for a missing or wrongly typed view. Each pair of
   * calls stands alone, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_avatar, "field 'mUserInfoAvatar'");
    target.mUserInfoAvatar = finder.castView(view, R.id.user_info_avatar, "field 'mUserInfoAvatar'");
    view = finder.findRequiredView(source, R.id.user_info_avatar_container, "field 'mUserInfoAvatarContainer'");
    target.mUserInfoAvatarContainer = finder.castView(view, R.id.user_info_avatar_container, "field 'mUserInfoAvatarContainer'");
    view = finder.findRequiredView(source, R.id.user_info_bg, "field 'mUserInfoBg'");
    target.mUserInfoBg = finder.castView(view, R.id.user_info_bg, "field 'mUserInfoBg'");
    view = finder.findRequiredView(source, R.id.user_info_bg_container, "field 'mUserInfoBgContainer'");
    target.mUserInfoBgContainer = finder.castView(view, R.id.user_info_bg_container, "field 'mUserInfoBgContainer'");
    view = finder.findRequiredView(source, R.id.user_info_name, "field 'mUserInfoName'");
    target.mUserInfoName = finder.castView(view, R.id.user_info_name, "field 'mUserInfoName'");
    view = finder.findRequiredView(source, R.id.user_info_name_container, "field 'mUserInfoNameContainer'");
    target.mUserInfoNameContainer = finder.castView(view, R.id.user_info_name_container, "field 'mUserInfoNameContainer'");
    view = finder.findRequiredView(source, R.id.user_info_modify_passwd_container, "field 'mUserInfoModifyPasswdContainer'");
    target.mUserInfoModifyPasswdContainer = finder.castView(view, R.id.user_info_modify_passwd_container, "field 'mUserInfoModifyPasswdContainer'");
    view = finder.findRequiredView(source, R.id.user_info_bind_phone_container, "field 'mUserInfoBindPhoneContainer'");
    target.mUserInfoBindPhoneContainer = finder.castView(view, R.id.user_info_bind_phone_container, "field 'mUserInfoBindPhoneContainer'");
    view = finder.findRequiredView(source, R.id.user_info_modify_address_container, "field 'mUserInfoModifyAddressContainer'");
    target.mUserInfoModifyAddressContainer = finder.castView(view, R.id.user_info_modify_address_container, "field 'mUserInfoModifyAddressContainer'");
    // Here the field name and the id name differ. When either is renamed, the quoted description
    // should follow the field name, since that text is what the error reports.
    view = finder.findRequiredView(source, R.id.ll_user_info_preferences, "field 'mPreferencesLinearLayout'");
    target.mPreferencesLinearLayout = finder.castView(view, R.id.ll_user_info_preferences, "field 'mPreferencesLinearLayout'");
  }

  /**
   * Clears exactly the fields bind set; the order differs from bind's and does not matter. A field
   * added to bind must also be added here, or the activity keeps a reference to that view after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.mUserInfoAvatar = null;
    target.mUserInfoAvatarContainer = null;
    target.mUserInfoBg = null;
    target.mUserInfoBgContainer = null;
    target.mUserInfoName = null;
    target.mUserInfoNameContainer = null;
    target.mUserInfoModifyPasswdContainer = null;
    target.mUserInfoModifyAddressContainer = null;
    target.mUserInfoBindPhoneContainer = null;
    target.mPreferencesLinearLayout = null;
  }
}
