/*
 * Binds the last guide page's confirm button. bind looks the view up in the given source and
 * stores it on the fragment, and unbind clears it again.
 */
package com.quavinor.kan.app.ui.fragments.guide;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class AppGuide04Fragment$$ViewBinder<T extends AppGuide04Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id stops binding with an error that quotes
    // the field description.
    view = finder.findRequiredView(source, R.id.fragment_app_guide_last_confirm_btn, "field 'mFragmentAppGuideLastConfirmBtn'");
    target.mFragmentAppGuideLastConfirmBtn = finder.castView(view, R.id.fragment_app_guide_last_confirm_btn, "field 'mFragmentAppGuideLastConfirmBtn'");
  }

  @Override public void unbind(T target) {
    target.mFragmentAppGuideLastConfirmBtn = null;
  }
}
