/*
 * Wraps a paged ApiResponseList of SystemMessage items as the system message response. messagePage
 * is null until setMessagePage stores a page, and the getter returns that page unchanged.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.api.action.ApiResponseList;
import com.quavinor.kan.model.SystemMessage;

/**
 * 系统消息
 */
public class ResSystemMessage {
    private ApiResponseList<SystemMessage> messagePage;

    public ApiResponseList<SystemMessage> getMessagePage() {
        return messagePage;
    }

    public void setMessagePage(ApiResponseList<SystemMessage> messagePage) {
        this.messagePage = messagePage;
    }
}
