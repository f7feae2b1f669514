/*
 * Passes the start, end, failure and success of a request, whose reply is read as an ApiResponse
 * of ResChipPacketLog, on to an ApiCallBackListener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResChipPacketLog;

import okhttp3.Request;

class ApiActionImpl$33 extends ResultCallback<ApiResponse<ResChipPacketLog>> {
    final ApiActionImpl impl;
    /**
     * Every method tests this for null, so a request can run without any listener.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$33(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // The base class sees the request first, then the listener is told that it started.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Code 400 is sent for every exception, with the exception's message, which can be
            // null.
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
