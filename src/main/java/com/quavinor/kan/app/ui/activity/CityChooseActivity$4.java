package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResRegionList;
import com.quavinor.kan.model.CityEntity;

import java.util.List;

class CityChooseActivity$4 extends ApiCallBackListener {
  CityChooseActivity$4( CityChooseActivity activity) {
    this.activity = activity;
  }
  
  final CityChooseActivity activity;
  
  public void onRequestStart() {}
  
  public void onRequestEnd() {}
  
  public void onSuccess(Object data) {
    handleRegionList((ApiResponse<ResRegionList> )data);
  }
  
  public void onFailure(int errorCode, String error) {
    activity.showToast(error);
  }

  public void handleRegionList(ApiResponse<ResRegionList> response) {
    // A null or empty list leaves the adapter as it was. Otherwise "全国" is inserted at index 0 of
    // the response's own list, which then becomes the adapter data.
    if (response.getData().getCityList() != null && response.getData().getCityList().size() != 0) {
      List<CityEntity> cityList = response.getData().getCityList();
      // 在list头部加入 全国 以供用户选择。
      CityEntity allCity = new CityEntity();
      allCity.setCity("全国");
      cityList.add(0, allCity);
      activity.cityAdapter.setData(cityList);
    } 
  }


}
