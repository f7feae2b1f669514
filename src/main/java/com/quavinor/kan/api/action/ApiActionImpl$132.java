/*
 * Hands one HTTP call using the raw ApiResponse type to an ApiCallBackListener, leaving the
 * payload unchecked by the compiler and skipping every notification when the listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$132 extends ResultCallback<ApiResponse> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$132(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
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
     * Base onAfter work completes before onRequestEnd is sent.
     */
    public void onAfter() {
        super.onAfter();
        if (this.listener != null) {
            this.listener.onRequestEnd();
        }
    }

    /**
     * Failures become code 400 plus a message that can be null.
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
