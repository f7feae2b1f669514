/*
 * Passes a request's start, end, failure and success on to an ApiCallBackListener, with the reply
 * parsed as an ApiResponse of ResListShow.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResListShow;

import okhttp3.Request;

class ApiActionImpl$43 extends ResultCallback<ApiResponse<ResListShow>> {
    final ApiActionImpl impl;
    /**
     * Each callback checks this for null, so with no listener only the base class work happens.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$43(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // Base class handling of the request comes first, and then the start is reported.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Every exception is collapsed to code 400 with its message, so the cause type is
            // lost.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResListShow> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
