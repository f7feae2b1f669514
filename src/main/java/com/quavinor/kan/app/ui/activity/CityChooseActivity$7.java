package com.quavinor.kan.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quavinor.kan.R;
import com.quavinor.kan.model.CityEntity;

class CityChooseActivity$7 extends Handler {
  CityChooseActivity$7( CityChooseActivity activity) {
    this.activity = activity;
  }
  
  final CityChooseActivity activity;
  
  /**
   * Overriding dispatchMessage routes every message here, bypassing handleMessage and any Message
   * callback. Codes other than 1 are ignored.
   */
  public void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 1:
        CityEntity city = (CityEntity)msg.obj;
        // locatedCity is set even when the city name is null. Only a null city keeps the label
        // click inert.
        activity.locatedCity = city;
        String locatedText = activity.mLocatedCity.getText().toString();
        String result;
        if (city == null) {
          Log.e("hello", "is null");
          result = activity.getString(R.string.fail_to_located);
        } else if (city.getCity() == null) {
          // 定位城市成功但不在省市中
          result = activity.getString(R.string.fail_to_located);
        } else {
          result = city.getCity();
          Log.e("hello", "city: " + result);
        } 
        if (activity.mLocatedCity != null)
          activity.mLocatedCity.setText(result); 
        break;
    } 
  }
}
