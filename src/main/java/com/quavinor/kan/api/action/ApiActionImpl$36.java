/*
 * Forwards the callbacks of a request whose reply is an ApiResponse of Object, carrying no typed
 * payload, to an ApiCallBackListener for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$36 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl impl;
    /**
     * May be null; all four callbacks guard against that.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$36(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // Base class handling of the request comes before the listener's start notice.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Failures of every kind are collapsed into code 400, with the exception's message as
            // the text.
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
