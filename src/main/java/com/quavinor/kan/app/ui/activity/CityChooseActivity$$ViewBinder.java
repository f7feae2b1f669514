/*
 * Looks up the city picker's reveal container, located-city label and hot-city grid by resource id
 * and stores them in the activity's fields; unbind clears all three. castView converts each found
 * view to the field's type, and findRequiredView stops binding with an error naming the field when
 * its id is absent, so none of these fields is left null after a successful bind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * 注入
 */
public class CityChooseActivity$$ViewBinder<T extends CityChooseActivity> implements ButterKnife.ViewBinder<T> {
  
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    
    // ButterKnife 注射。
    target.mRevealContainer = finder.castView((View)finder.findRequiredView(source, R.id.reveal_container, "field 'mRevealContainer'"), R.id.reveal_container, "field 'mRevealContainer'");
    target.mLocatedCity = finder.castView((View)finder.findRequiredView(source, R.id.located_city, "field 'mLocatedCity'"), R.id.located_city, "field 'mLocatedCity'");
    target.mHotCities = finder.castView((View)finder.findRequiredView(source, R.id.hot_cities, "field 'mHotCities'"), R.id.hot_cities, "field 'mHotCities'");
  }
  
  /***
   * Reset mFields to null.
   * 恢复mFields为null。
   */
  public void unbind(T target) {
    
    // ButterKnife 清除注入。
    target.mRevealContainer = null;
    target.mLocatedCity = null;
    target.mHotCities = null;
  }
}
