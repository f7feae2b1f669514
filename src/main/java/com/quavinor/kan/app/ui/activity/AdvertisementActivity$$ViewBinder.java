/*
 * Butter Knife binder that finds the advertisement image and the cancel button in the source by
 * id, casts them, and stores them in the activity's fields. The string names the field for the
 * error raised when a required view is missing. unbind clears the same two fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

// Generated code from Butter Knife. Do not modify!
public class AdvertisementActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.AdvertisementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertisement_iv, "field 'mAdvertisementIv'");
    target.mAdvertisementIv = finder.castView(view, R.id.advertisement_iv, "field 'mAdvertisementIv'");
    view = finder.findRequiredView(source, R.id.advertisement_cancel, "field 'mCancel'");
    target.mCancel = finder.castView(view, R.id.advertisement_cancel, "field 'mCancel'");
  }

  @Override public void unbind(T target) {
    target.mAdvertisementIv = null;
    target.mCancel = null;
  }
}
