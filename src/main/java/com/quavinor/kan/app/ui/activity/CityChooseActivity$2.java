package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CityChooseActivity$2 implements AdapterView.OnItemClickListener {
  CityChooseActivity$2( CityChooseActivity activity) {
    this.activity = activity;
  }
  
  final CityChooseActivity activity;
  
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // Position 0 is the "全国" entry. The choice is posted before the reverse reveal and finish
    // begin.
    activity.postCityChosen(activity.cityAdapter.getItem(position));
    activity.onBack();
  }
}
