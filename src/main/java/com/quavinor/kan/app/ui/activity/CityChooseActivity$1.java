package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.model.CityEntity;

/**
 * This is the hot-city grid adapter; each row shows the entity's city name. It is built with the
 * activity as both owner and context.
 */
class CityChooseActivity$1 extends AbsListViewAdapterBase<CityEntity> {
  CityChooseActivity$1( CityChooseActivity activity,  Context context) {
    super(context);
    
    this.activity = activity;
  }
  
  final CityChooseActivity activity;
  
  public int getLayoutId() {
    return R.layout.item_city_choose_city;
  }
  
  public void bindView(View itemView, AbsListViewAdapterViewHolder holder, int position) {
    TextView textView = holder.findView(itemView, R.id.tv_city_choose_city);
    CityEntity cityEntity = getItem(position);
    // A null entry leaves the row's text untouched, so a reused row can still show an earlier
    // name.
    if (cityEntity != null)
      textView.setText(cityEntity.getCity()); 
  }
}
