/*
 * Forwards the callbacks of a request whose reply is parsed as an ApiResponse of ResUploadPerson
 * to an ApiCallBackProgressListener. Start, end, progress, failure and success each become one
 * listener call.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResUploadPerson;

import okhttp3.Request;

class ApiActionImpl$30 extends ResultCallback<ApiResponse<ResUploadPerson>> {
    final ApiActionImpl impl;
    /**
     * Can be null; each method checks it, leaving only the base class behaviour.
     */
    final ApiCallBackProgressListener listener;
    
    ApiActionImpl$30(final ApiActionImpl impl, final ApiCallBackProgressListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void inProgress(final float progress) {
        // The base class gets the raw float first; the listener gets a truncated int.
        super.inProgress(progress);
        if (this.listener != null) {
            // Truncation toward zero means 99.6 is reported as 99 and 0.4 as 0.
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
            this.listener.onRequestStart();
        }
    }
    
    @Override
    public void onError(final Request request, final Exception ex) {
        if (this.listener != null) {
            // A failure of any kind is sent as code 400 with the exception's message, which may be
            // null.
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
