/*
 * Relays one HTTP call with an Object-typed ApiResponse to an ApiCallBackListener; a null listener
 * turns every callback into a no-op.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$120 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$120(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    public void onBefore(Request request) {
        super.onBefore(request);
        if (this.listener != null) {
            this.listener.onRequestStart();
        }
    }

    /**
     * The base onAfter runs before onRequestEnd, matching the order used in onBefore.
     */
    public void onAfter() {
        super.onAfter();
        if (this.listener != null) {
            this.listener.onRequestEnd();
        }
    }

    /**
     * The status passed on is fixed at 400 for every exception, and the message may be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<Object> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
