/*
 * Relays the lifecycle of a request whose reply is parsed as an ApiResponse of ResRevokedData to
 * an ApiCallBackListener, one call each for start, end, failure and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResRevokedData;

import okhttp3.Request;

class ApiActionImpl$34 extends ResultCallback<ApiResponse<ResRevokedData>> {
    final ApiActionImpl impl;
    /**
     * Optional; when null, every callback skips the listener and only base class work runs.
     */
    final ApiCallBackListener listener;
    
    ApiActionImpl$34(final ApiActionImpl impl, final ApiCallBackListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void onAfter() {
        // Runs before the end notice, so base class cleanup comes first.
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
            // No matter the cause, the failure is reported as code 400 with the exception's
            // message.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResRevokedData> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
