/*
 * Relays one HTTP call with an Object-typed ApiResponse to an ApiCallBackListener, forwarding each
 * lifecycle step only when a listener was supplied.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$126 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$126(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * super.onBefore runs ahead of onRequestStart; the same order holds in onAfter.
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
     * Failure reports use the fixed code 400 and the exception message, which may be null.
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
