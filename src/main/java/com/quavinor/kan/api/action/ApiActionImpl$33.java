package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResChipPacketLog;

import okhttp3.Request;

/**
 * Relays a ResChipPacketLog response and the request's lifecycle to an ApiCallBackListener. Every
 * hook does nothing when there is no listener.
 */
class ApiActionImpl$33 extends ResultCallback<ApiResponse<ResChipPacketLog>> {
    final /* synthetic */ ApiActionImpl this$0;
    final /* synthetic */ ApiCallBackListener val$listener;
    
    ApiActionImpl$33(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.this$0 = impl;
        this.val$listener = listener;
    }
    
    /**
     * onRequestEnd is called after super.onAfter(), so it matches the earlier onRequestStart.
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
     * Code 400 is reported for any exception, with its message, which may be null.
     */
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.val$listener != null) {
            this.val$listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResChipPacketLog> apiResponse) {
        if (this.val$listener != null) {
            this.val$listener.onSuccess(apiResponse);
        }
    }
}
