/*
 * Binds OrganDetailTopView's five fields to the views with matching ids in a source, and clears
 * them on unbind. bind finds each required id through the Finder, casts it to the field's type and
 * assigns it. A missing id or a wrong type stops binding with an error naming the field. unbind
 * nulls the same five fields.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

// Generated code from Butter Knife. Do not modify!
public class OrganDetailTopView$$ViewBinder<T extends com.quavinor.kan.app.view.OrganDetailTopView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.head_logo, "field 'headLogo'");
    target.headLogo = finder.castView(view, R.id.head_logo, "field 'headLogo'");
    view = finder.findRequiredView(source, R.id.head_vip, "field 'headVip'");
    target.headVip = finder.castView(view, R.id.head_vip, "field 'headVip'");
    view = finder.findRequiredView(source, R.id.head_name, "field 'headName'");
    target.headName = finder.castView(view, R.id.head_name, "field 'headName'");
    view = finder.findRequiredView(source, R.id.below_text, "field 'belowText'");
    target.belowText = finder.castView(view, R.id.below_text, "field 'belowText'");
  }

  /**
   * After this, the null checks in setOrganInfo make it return early instead of touching the
   * views.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.headLogo = null;
    target.headVip = null;
    target.headName = null;
    target.belowText = null;
  }
}
