/*
 * Relays a request whose reply is parsed as an ApiResponse of ResBarrageList to an
 * ApiCallBackListener, with one call each for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResBarrageList;

import okhttp3.Request;

class ApiActionImpl$45 extends ResultCallback<ApiResponse<ResBarrageList>> {
    final ApiActionImpl impl;
    /**
     * Optional; each callback tests it, so a null listener just means silence.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$45(final ApiActionImpl impl, final ApiCallBackListener listener) {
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
        // The base class sees the request first, and then the listener is told that it started.
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // Every error is reported as code 400 with the exception's message, which is null when
            // none was set.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResBarrageList> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
