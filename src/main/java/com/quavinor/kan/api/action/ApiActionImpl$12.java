/*
 * Forwards the lifecycle of one HTTP call returning an ApiResponse of ResLiveShow to an
 * ApiCallBackListener, each step guarded against a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResLiveShow;

import okhttp3.Request;

class ApiActionImpl$12 extends ResultCallback<ApiResponse<ResLiveShow>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$12(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * Calls super before onRequestStart so base-class bookkeeping precedes the listener.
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
     * Any failure reaches the listener as code 400; the text comes from getMessage and can be
     * null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResLiveShow> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
