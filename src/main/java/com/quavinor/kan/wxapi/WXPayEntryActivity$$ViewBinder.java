/*
 * Connects WXPayEntryActivity's six view fields to the views in its layout through ButterKnife.
 * bind looks up each view by id in the source, requires it to exist, and casts it to the field's
 * type. The description string names the field in the error raised if a view is absent. unbind
 * clears the same six fields, so the target no longer holds those views after it is unbound.
 */
package com.quavinor.kan.wxapi;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class WXPayEntryActivity$$ViewBinder<T extends com.quavinor.kan.wxapi.WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view variable is reused for each lookup, and every field is found independently, so
        // the pairs do not depend on one another's order.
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

    /**
     * Must cover every field that bind sets so that no view reference is left behind on the
     * target.
     */
    @Override public void unbind(T target) {
        target.mPayResultSuccessImage = null;
        target.mPayResultFailedImage = null;
        target.mPayResultTitle = null;
        target.mPayResultTopTips = null;
        target.mPayResultBottomTips = null;
        target.mPayResultButton = null;
    }
}
