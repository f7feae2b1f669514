/*
 * Adapts one HTTP call that yields an ApiResponse of ResCommentLong to an ApiCallBackListener,
 * relaying start, end, failure and success while tolerating a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResCommentLong;

import okhttp3.Request;

class ApiActionImpl$117 extends ResultCallback<ApiResponse<ResCommentLong>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$117(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * The base hook runs before the listener is notified, so any setup in ResultCallback happens
     * first.
     */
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
     * Every error is reported as code 400 whatever the exception was; the message may be null
     * because getMessage can return null.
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
}
