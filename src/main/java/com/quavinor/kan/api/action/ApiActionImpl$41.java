/*
 * Maps the callbacks of a request, with its reply parsed as an ApiResponse of ResRecComment, onto
 * ApiCallBackListener calls for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResRecComment;

import okhttp3.Request;

class ApiActionImpl$41 extends ResultCallback<ApiResponse<ResRecComment>> {
    final ApiActionImpl impl;
    /**
     * Null is tolerated, since every callback checks it before use.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$41(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // The base class processes the request first, then the listener's start notice follows.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // All exceptions surface as code 400 with their message, which may be null.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResRecComment> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
