/*
 * Relays the lifecycle of a request whose reply is parsed as an ApiResponse of ResProjectComments
 * to an ApiCallBackListener, one call each for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResProjectComments;

import okhttp3.Request;

class ApiActionImpl$42 extends ResultCallback<ApiResponse<ResProjectComments>> {
    final ApiActionImpl impl;
    /**
     * May be null; each method tests it, so the request can run without anyone being told.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$42(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // The base class finishes its completion handling before the listener hears of the end.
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
            // The code is 400 for every failure, and the text is the exception's message, null if
            // none was set.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResProjectComments> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
