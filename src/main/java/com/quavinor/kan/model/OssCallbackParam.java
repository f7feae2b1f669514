/*
 * Carries an upload callback body: type and userId as ints, and data as a raw string left unparsed
 * here, which for a chip upload has the shape of OssCallbackChipParam.
 */
package com.quavinor.kan.model;

/**
 * Body of the OSS upload callback; data holds JSON.
 */
public class OssCallbackParam {
    private int type;
    private int userId;
    private String data;

    public OssCallbackParam() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
