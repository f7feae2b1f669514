/*
 * Passes a request's callbacks on to an ApiCallBackProgressListener, with the reply parsed as an
 * ApiResponse of ResUploadChip. Besides start, end, failure and success, it also forwards each
 * progress value the base class reports.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResUploadChip;

import okhttp3.Request;

class ApiActionImpl$29 extends ResultCallback<ApiResponse<ResUploadChip>> {
    final ApiActionImpl impl;
    /**
     * Null is allowed; each callback then does nothing beyond the base class work.
     */
    final ApiCallBackProgressListener listener;
    
    ApiActionImpl$29(final ApiActionImpl impl, final ApiCallBackProgressListener listener) {
        super();
        this.impl = impl;
        this.listener = listener;
    }
    
    @Override
    public void inProgress(final float progress) {
        // The base class sees each value before the listener does.
        super.inProgress(progress);
        if (this.listener != null) {
            // The cast drops the fraction toward zero, so 37.8 arrives as 37 and 0.9 as 0.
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
            // Any exception is mapped to the fixed code 400 plus its message.
            this.listener.onFailure(400, ex.getMessage());
        }
    }
    
    @Override
    public void onResponse(final ApiResponse<ResUploadChip> apiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess(apiResponse);
        }
    }
}
