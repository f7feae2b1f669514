/*
 * Relays a request whose reply is parsed as an ApiResponse of ResPreference to an
 * ApiCallBackListener, turning start, end, failure and success into one listener call each.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResPreference;

import okhttp3.Request;

class ApiActionImpl$4 extends ResultCallback<ApiResponse<ResPreference>> {
    final ApiActionImpl impl;
    /**
     * Each method checks for null, so without a listener the request runs unobserved.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$4(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // The base class sees the request before the listener is told that it started.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Any exception is mapped to code 400, and its message is passed through unchanged,
            // even when null.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResPreference> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
