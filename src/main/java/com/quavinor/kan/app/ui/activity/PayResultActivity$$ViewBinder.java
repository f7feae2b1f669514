/*
 * Wires the six views of the payment result screen into a PayResultActivity: bind looks up each
 * view by its resource id in source, casts it to the field's declared type and stores it on the
 * target, and unbind clears the same fields to null. bind must run after the layout is inflated,
 * because every lookup is required and the quoted field text is what the finder reports when an id
 * is absent.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so each field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.pay_result_success_image, "field 'mPayResultSuccessImage'");
    target.mPayResultSuccessImage = finder.castView(view, R.id.pay_result_success_image, "field 'mPayResultSuccessImage'");
    view = finder.findRequiredView(source, R.id.pay_result_failed_image, "field 'mPayResultFailedImage'");
    target.mPayResultFailedImage = finder.castView(view, R.id.pay_result_failed_image, "field 'mPayResultFailedImage'");
    view = finder.findRequiredView(source, R.id.pay_result_title, "field 'mPayResultTitle'");
    target.mPayResultTitle = finder.castView(view, R.id.pay_result_title, "field 'mPayResultTitle'");
    view = finder.findRequiredView(source, R.id.pay_result_top_tips, "field 'mPayResultTopTips'");
    target.mPayResultTopTips = finder.castView(view, R.id.pay_result_top_tips, "field 'mPayResultTopTips'");
    view = finder.findRequiredView(source, R.id.pay_result_bottom_tips, "field 'mPayResultBottomTips'");
    target.mPayResultBottomTips = finder.castView(view, R.id.pay_result_bottom_tips, "field 'mPayResultBottomTips'");
    view = finder.findRequiredView(source, R.id.pay_result_button, "field 'mPayResultButton'");
    target.mPayResultButton = finder.castView(view, R.id.pay_result_button, "field 'mPayResultButton'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view tree; they must not be used
    // after this without binding again.
    target.mPayResultSuccessImage = null;
    target.mPayResultFailedImage = null;
    target.mPayResultTitle = null;
    target.mPayResultTopTips = null;
    target.mPayResultBottomTips = null;
    target.mPayResultButton = null;
  }
}
