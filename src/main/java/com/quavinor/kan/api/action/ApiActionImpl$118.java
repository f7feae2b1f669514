/*
 * Adapts one HTTP call that yields an ApiResponse of ResCommentLong to an
 * ApiCallBackProgressListener, relaying start, end, progress, failure and success; each relay is
 * skipped when the listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResCommentLong;

import okhttp3.Request;

class ApiActionImpl$118 extends ResultCallback<ApiResponse<ResCommentLong>> {
    final ApiActionImpl apiAction;
    final ApiCallBackProgressListener listener;

    ApiActionImpl$118(ApiActionImpl apiAction, ApiCallBackProgressListener apiCallBackProgressListener) {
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
     * Any exception becomes failure code 400 with its message, which may be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResCommentLong> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }

    /**
     * After the base class handles the value, the float is cast to int, which truncates toward
     * zero, so 42.9 reaches the listener as 42.
     */
    public void inProgress(float progress) {
        super.inProgress(progress);
        if (this.listener != null) {
            this.listener.onProgress((int) progress);
        }
    }
}
