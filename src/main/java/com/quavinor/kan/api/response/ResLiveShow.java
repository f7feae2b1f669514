/*
 * Map view entry for a live show: a nullable Integer live flag, a cover image URL string, and a
 * simplified LiveShowEntity in simpleSession.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.LiveShowEntity;

/**
 * 地图查看直播演出列表
 */

public class ResLiveShow {

    /**
     * Boxed Integer, so it stays null when never set, and unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer isLive;     //是否直播

    private String imgPath;     //封面图url
    private LiveShowEntity simpleSession;

    public Integer getIsLive() {
        return isLive;
    }

    public void setIsLive(Integer isLive) {
        this.isLive = isLive;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public LiveShowEntity getSimpleSession() {
        return simpleSession;
    }

    public void setSimpleSession(LiveShowEntity simpleSession) {
        this.simpleSession = simpleSession;
    }
}
