/*
 * Maps the callbacks of a request, with its reply parsed as an ApiResponse of ResChipPacketLog,
 * onto ApiCallBackListener calls for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResChipPacketLog;

import okhttp3.Request;

class ApiActionImpl$35 extends ResultCallback<ApiResponse<ResChipPacketLog>> {
    final ApiActionImpl impl;
    /**
     * Each method checks this for null, so leaving it out only drops the notifications.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$35(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // The base class completes first, then the listener hears that the request has ended.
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
            // Every error becomes code 400 with the exception's message, which is null when none
            // was set.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResChipPacketLog> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
