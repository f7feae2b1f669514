/*
 * Connects one HTTP call whose ApiResponse payload is a plain Object to an ApiCallBackListener,
 * forwarding start, end, failure and success when a listener is present.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$121 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$121(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * super.onBefore is called first, so the listener hears onRequestStart after the base setup.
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
     * Every exception maps to failure code 400; getMessage may yield null.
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
