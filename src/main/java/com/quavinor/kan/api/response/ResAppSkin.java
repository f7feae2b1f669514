/*
 * Response wrapper holding the app skin resource entity in its skin field.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.AppSkin;

/**
 * app资源信息
 */

public class ResAppSkin {
    private AppSkin skin;

    public AppSkin getSkin() {
        return skin;
    }

    public void setSkin(AppSkin skin) {
        this.skin = skin;
    }
}
