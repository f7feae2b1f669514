/*
 * Relays a request whose reply is parsed as an ApiResponse of UserEntity to an
 * ApiCallBackListener, which is told of start, end, failure and success, one call each.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.model.UserEntity;

import okhttp3.Request;

class ApiActionImpl$37 extends ResultCallback<ApiResponse<UserEntity>> {
    final ApiActionImpl impl;
    /**
     * Null is allowed; each method checks before calling, so no notices go out then.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$37(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // The end notice comes after the base class's own completion handling.
        super.onAfter();
        if (this.listener != null) {
            this.listener.onRequestEnd();
        }
    }
    
    @Override
    public void onBefore(final Request request) {
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Code 400 stands for every failure, and the message comes straight from the
            // exception, possibly null.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<UserEntity> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
