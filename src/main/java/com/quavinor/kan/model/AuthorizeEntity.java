/*
 * Since Gson matches field names by default, the underscore in refresh_token is the JSON key;
 * renaming the field stops stored tokens reading back.
 */
package com.quavinor.kan.model;

/**
 * Access token pair, stored as Gson JSON by TokenHelper.
 */
public class AuthorizeEntity {
    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
