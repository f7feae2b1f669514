/*
 * Turns the lifecycle of a request whose reply is read as an ApiResponse of Object into
 * ApiCallBackListener calls for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$38 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl impl;
    /**
     * Tested for null in every callback, so the request can run with no listener.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$38(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        super.onAfter();
        if (this.listener != null) {
            this.listener.onRequestEnd();
        }
    }
    
    @Override
    public void onBefore(final Request request) {
        // The base class handles the request first, and only then is the start reported.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // The same code, 400, goes out for every exception, along with its message.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<Object> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
