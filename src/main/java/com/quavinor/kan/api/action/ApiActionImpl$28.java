/*
 * Relays the lifecycle of a request whose reply is parsed as an ApiResponse of ResFollowProject to
 * an ApiCallBackListener, turning start, end, failure and success into one listener call each.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResFollowProject;

import okhttp3.Request;

class ApiActionImpl$28 extends ResultCallback<ApiResponse<ResFollowProject>> {
    final ApiActionImpl impl;
    /**
     * May be null; every method checks it first, so without a listener the request still runs but
     * nobody is told.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$28(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // The base class handles the request before the listener hears that it started.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Every failure is reported as code 400, whatever the exception, with the exception's
            // message, which is null when it carries none.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResFollowProject> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
