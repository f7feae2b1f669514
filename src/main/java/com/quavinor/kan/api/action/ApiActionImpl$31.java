/*
 * Relays a request's lifecycle to an ApiCallBackProgressListener, with the reply parsed as an
 * ApiResponse of ResUploadPerson. Progress updates are passed on along with start, end, failure
 * and success.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResUploadPerson;

import okhttp3.Request;

class ApiActionImpl$31 extends ResultCallback<ApiResponse<ResUploadPerson>> {
    final ApiActionImpl impl;
    /**
     * May be null; every callback is guarded, so the request runs silently then.
     */
    final ApiCallBackProgressListener listener;
    
    ApiActionImpl$31(final ApiActionImpl impl, final ApiCallBackProgressListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void inProgress(final float progress) {
        super.inProgress(progress);
        if (this.listener != null) {
            // The cast cuts off the fraction, so 12.99 becomes 12 and values under 1 become 0.
            this.listener.onProgress((int)progress);
        }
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
        super.onBefore(request);
        if (this.listener != null) {
            // The listener is told only after the base class has processed the outgoing request.
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // The exception's type is not passed on, only code 400 and its message text.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResUploadPerson> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
