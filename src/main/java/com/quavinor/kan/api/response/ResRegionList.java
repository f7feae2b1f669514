package com.quavinor.kan.api.response;

import com.quavinor.kan.model.CityEntity;
import java.util.List;

/**
 * Reply of the region list: the cities to choose from.
 */
public class ResRegionList {
    private List<CityEntity> cityList;

    public List<CityEntity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }
}
