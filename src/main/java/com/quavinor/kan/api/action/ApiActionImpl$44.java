/*
 * Turns the callbacks of a request whose reply is parsed as an ApiResponse of
 * ResBarrageSessionList into ApiCallBackListener calls for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResBarrageSessionList;

import okhttp3.Request;

class ApiActionImpl$44 extends ResultCallback<ApiResponse<ResBarrageSessionList>> {
    final ApiActionImpl impl;
    /**
     * Null is accepted; every method checks it before calling, so notifications are then skipped.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$44(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // The base class runs its completion step before the listener gets the end notice.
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
            // Failures of any kind are sent as code 400 with the exception's message, which can be
            // null.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResBarrageSessionList> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
