package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResBarrageList;

import okhttp3.Request;

/**
 * Connects a ResBarrageList request to an ApiCallBackListener. Each hook does nothing when the
 * listener is null.
 */
class ApiActionImpl$45 extends ResultCallback<ApiResponse<ResBarrageList>> {
    final /* synthetic */ ApiActionImpl this$0;
    final /* synthetic */ ApiCallBackListener val$listener;
    
    ApiActionImpl$45(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.this$0 = impl;
        this.val$listener = listener;
    }
    
    /**
     * onRequestEnd is sent only after super.onAfter(), matching the onRequestStart sent earlier.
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
     * Any exception reaches the listener as code 400 with its message, which may be null.
     */
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.val$listener != null) {
            this.val$listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResBarrageList> apiResponse) {
        if (this.val$listener != null) {
            this.val$listener.onSuccess(apiResponse);
        }
    }
}
