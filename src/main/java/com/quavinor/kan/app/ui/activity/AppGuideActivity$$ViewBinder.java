/*
 * Binds the guide screen's pager, dot indicator row and skip button from the layout into the
 * activity's fields by resource id, and unbind sets each back to null. findRequiredView stops
 * binding with an error that names the quoted field if its id is missing, so a renamed layout id
 * shows up at bind time rather than as a null field later.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.XViewPager;

/**
 * 注入
 */
public class AppGuideActivity$$ViewBinder<T extends AppGuideActivity> implements ButterKnife.ViewBinder<T> {
  
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    
    // ButterKnife 注射。
    target.mViewPager = finder.castView((View)finder.findRequiredView(source, R.id.app_guide_pager, "field 'mViewPager'"), R.id.app_guide_pager, "field 'mViewPager'");
    target.mIndicator = finder.castView((View)finder.findRequiredView(source, R.id.app_guide_pager_indicator, "field 'mIndicator'"), R.id.app_guide_pager_indicator, "field 'mIndicator'");
    target.mAppGuideCancel = finder.castView((View)finder.findRequiredView(source, R.id.app_guide_cancel, "field 'mAppGuideCancel'"), R.id.app_guide_cancel, "field 'mAppGuideCancel'");
  }
  
  /***
   * Reset mFields to null.
   * 恢复mFields为null。
   */
  public void unbind(T target) {
    
    // ButterKnife 清除注入。
    target.mViewPager = null;
    target.mIndicator = null;
    target.mAppGuideCancel = null;
  }
}
