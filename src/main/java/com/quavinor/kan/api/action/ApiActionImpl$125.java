/*
 * Adapts one HTTP call returning an ApiResponse of ResCommentInfo to an
 * ApiCallBackProgressListener, passing on start, end, progress, failure and success; a null
 * listener makes each step a no-op.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResCommentInfo;

import okhttp3.Request;

class ApiActionImpl$125 extends ResultCallback<ApiResponse<ResCommentInfo>> {
    final ApiActionImpl apiAction;
    final ApiCallBackProgressListener listener;

    ApiActionImpl$125(ApiActionImpl apiAction, ApiCallBackProgressListener apiCallBackProgressListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackProgressListener;
    }

    public void onBefore(Request request) {
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }

    public void onAfter() {
        super.onAfter();
        if (this.listener != null) {
            this.listener.onRequestEnd();
        }
    }

    /**
     * The exception is reduced to code 400 and its message, which may be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResCommentInfo> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    /**
     * The base class sees the raw float first; the listener then gets it cast to int, so 99.6 is
     * reported as 99 and 0.5 as 0.
     */
    public void inProgress(float progress) {
        super.inProgress(progress);
        if (this.listener != null) {
            this.listener.onProgress((int) progress);
        }
    }
}
