package com.quavinor.kan.api.response;

/**
 * Reply holding a single url.
 */
public class ResUrl {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
