/*
 * Finds the three views of the first-guide popup by id under the given source and stores them in
 * the target's package-private fields, then clears them on unbind. Each lookup goes through
 * findRequiredView, which fails if the id is absent, and castView, which checks the view against
 * the field type; both use the field name in their messages.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupDialogFirstGuide$$ViewBinder<T extends com.quavinor.kan.widgets.PopupDialogFirstGuide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRootContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.dialog_mark_root_container, "field 'mRootContainer'"), R.id.dialog_mark_root_container, "field 'mRootContainer'");
    target.mGuideGo = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.dialog_first_guide_go, "field 'mGuideGo'"), R.id.dialog_first_guide_go, "field 'mGuideGo'");
    target.mGuideBottomTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_first_guide_bottom_tips, "field 'mGuideBottomTips'"), R.id.dialog_first_guide_bottom_tips, "field 'mGuideBottomTips'");
  }

  /**
   * After this the popup's handlers, which check mRootContainer for null, skip the dim and the
   * delayed dismiss.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mGuideGo = null;
    target.mGuideBottomTips = null;
  }
}
