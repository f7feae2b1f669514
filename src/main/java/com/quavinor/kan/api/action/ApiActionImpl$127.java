/*
 * Bridges one HTTP call whose ApiResponse holds an untyped Object to an ApiCallBackListener, with
 * a null listener silencing all callbacks.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ApiActionImpl$127 extends ResultCallback<ApiResponse<Object>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$127(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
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
     * The base onAfter completes before the listener is told the request ended.
     */
    public void onAfter() {
        super.onAfter();
        if (this.listener != null) {
            this.listener.onRequestEnd();
        }
    }

    /**
     * Every exception yields failure code 400; the accompanying text can be null.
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
