/*
 * Response wrapper holding one advertisement entity in the ad field, with a plain getter and
 * setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.AdvertisementEntity;

/**
 * 广告信息
 */

public class ResAdvertisement {
    private AdvertisementEntity ad;

    public AdvertisementEntity getAd() {
        return ad;
    }

    public void setAd(AdvertisementEntity ad) {
        this.ad = ad;
    }
}
