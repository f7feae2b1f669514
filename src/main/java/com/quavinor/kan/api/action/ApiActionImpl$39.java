/*
 * Passes the start, end, failure and success of a request whose reply is parsed as an ApiResponse
 * of Object on to an ApiCallBackListener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$39 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl impl;
    /**
     * Can be null; each callback then skips the listener.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$39(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // Base class completion comes first, so the end notice follows it.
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
            // Every failure is reported as code 400 with the exception's message, null if none was
            // given.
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
