/*
 * Relays one HTTP call typed with the raw ApiResponse to an ApiCallBackListener, so the payload
 * type is not checked at compile time; each callback is skipped for a null listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$131 extends ResultCallback<ApiResponse> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$131(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * The base hook runs before onRequestStart, and onAfter mirrors it.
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
     * Every exception is passed on as code 400 and its message, possibly null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
