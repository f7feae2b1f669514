/*
 * Response pairing a msg string with one page of LiveShowEntity items inside an ApiResponseList;
 * the two fields are independent and set separately.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.LiveShowEntity;

public class ResListShow {
    private String msg;

    private ApiResponseList<LiveShowEntity> page;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ApiResponseList<LiveShowEntity> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<LiveShowEntity> page) {
        this.page = page;
    }
}
