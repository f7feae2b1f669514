package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

/**
 * Adapts an Object-payload request to an ApiCallBackListener. Each hook does nothing when the
 * listener is null.
 */
class ApiActionImpl$40 extends ResultCallback<ApiResponse<Object>> {
    final /* synthetic */ ApiActionImpl this$0;
    final /* synthetic */ ApiCallBackListener val$listener;
    
    ApiActionImpl$40(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.this$0 = impl;
        this.val$listener = listener;
    }
    
    /**
     * super.onAfter() runs first, then onRequestEnd.
     */
    @Override
    public void onAfter() {
        super.onAfter();
        if (this.val$listener != null) {
            this.val$listener.onRequestEnd();
        }
    }
    
    @Override
    public void onBefore(final Request request) {
        super.onBefore(request);
        if (this.val$listener != null) {
            this.val$listener.onRequestStart();
        }
    }
    
    /**
     * All errors reach the listener as code 400. ex.getMessage() may return null.
     */
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.val$listener != null) {
            this.val$listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<Object> apiResponse) {
        if (this.val$listener != null) {
            this.val$listener.onSuccess(apiResponse);
        }
    }
}
