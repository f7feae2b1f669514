package com.quavinor.kan.app.ui.activity;

import android.view.View;

class CityChooseActivity$3 implements View.OnClickListener {
  CityChooseActivity$3( CityChooseActivity activity) {
    this.activity = activity;
  }
  
  final CityChooseActivity activity;
  
  public void onClick(View v) {
    // This does nothing until a location result has set locatedCity.
    if (activity.locatedCity != null) {
      activity.postCityChosen(activity.locatedCity);
      activity.onBack();
    } 
  }
}
