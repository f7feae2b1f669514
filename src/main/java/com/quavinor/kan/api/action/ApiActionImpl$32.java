/*
 * Turns the callbacks of a request whose reply is parsed as an ApiResponse of ResChipPacketLog
 * into ApiCallBackListener calls, one each for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResChipPacketLog;

import okhttp3.Request;

class ApiActionImpl$32 extends ResultCallback<ApiResponse<ResChipPacketLog>> {
    final ApiActionImpl impl;
    /**
     * A null listener is tolerated, because every method tests it before calling.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$32(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // The base class finishes its own completion work before the listener's end notice.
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
            // All errors share code 400, and the text is the exception's message, null if it has
            // none.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResChipPacketLog> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
