/*
 * Bridges one HTTP call whose ApiResponse carries an untyped Object payload to an
 * ApiCallBackListener, skipping every notification when the listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$119 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$119(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * The base hook runs first, then onRequestStart; onAfter mirrors this order with onRequestEnd.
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
     * Failures ignore the exception type and report code 400 plus the message, which may be null.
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
