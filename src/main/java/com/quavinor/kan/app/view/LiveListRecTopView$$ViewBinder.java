/*
 * In bind, fills the five children of a LiveListRecTopView: main image, logo, VIP badge, name and
 * caption text. In unbind, sets them all to null.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveListRecTopView$$ViewBinder<T extends LiveListRecTopView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails binding with an error naming the quoted field, and the view's init
        // reads headImg's layout params right after this.
        view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
        target.headImg = (ImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
        view = finder.findRequiredView(source, R.id.head_logo, "field 'headLogo'");
        target.headLogo = (ImageView) finder.castView(view, R.id.head_logo, "field 'headLogo'");
        view = finder.findRequiredView(source, R.id.head_vip, "field 'headVip'");
        target.headVip = (ImageView) finder.castView(view, R.id.head_vip, "field 'headVip'");
        view = finder.findRequiredView(source, R.id.head_name, "field 'headName'");
        target.headName = (TextView) finder.castView(view, R.id.head_name, "field 'headName'");
        view = finder.findRequiredView(source, R.id.below_text, "field 'belowText'");
        target.belowText = (TextView) finder.castView(view, R.id.below_text, "field 'belowText'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so fillData must not run until the view is bound
        // again.
        target.headImg = null;
        target.headLogo = null;
        target.headVip = null;
        target.headName = null;
        target.belowText = null;
    }
}
