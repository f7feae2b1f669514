/*
 * Copies the crop activity's three views (the crop view, the OK button and the rotate button) from
 * its layout onto the activity's fields. unbind sets all three back to null.
 */
package com.quavinor.kan.app.ui.picker;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;
import com.quavinor.kan.R;

public class CommonImageCropActivity$$ViewBinder<T extends CommonImageCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id aborts binding with the quoted field name in the
    // error.
    view = finder.findRequiredView(source, R.id.common_image_crop_view, "field 'mCropImageView'");
    target.mCropImageView = finder.castView(view, R.id.common_image_crop_view, "field 'mCropImageView'");
    view = finder.findRequiredView(source, R.id.common_image_crop_ok, "field 'mOkBtn'");
    target.mOkBtn = finder.castView(view, R.id.common_image_crop_ok, "field 'mOkBtn'");
    view = finder.findRequiredView(source, R.id.common_image_crop_rotate, "field 'mRotateBtn'");
    target.mRotateBtn = finder.castView(view, R.id.common_image_crop_rotate, "field 'mRotateBtn'");
  }

  /**
   * Nulling the fields drops the activity's references to its views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mCropImageView = null;
    target.mOkBtn = null;
    target.mRotateBtn = null;
  }
}
