/*
 * Login authentication response wrapping the authorization entity in authResponse, exposed only
 * through plain accessors.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.AuthorizeEntity;

/**
 * 登录认证后返回结果
 */

public class ResAuthorize {
    private AuthorizeEntity authResponse;

    public AuthorizeEntity getAuthResponse() {
        return authResponse;
    }

    public void setAuthResponse(AuthorizeEntity authResponse) {
        this.authResponse = authResponse;
    }
}
