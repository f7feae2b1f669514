/*
 * Forwards the callbacks of a request whose reply is an ApiResponse of Object to an
 * ApiCallBackListener, with one call each for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$40 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl impl;
    /**
     * Optional; every method guards it, so null just means no notifications.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$40(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // The end notice follows the base class's completion step.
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
            // One fixed code, 400, covers all failures; the text is the exception's message.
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
