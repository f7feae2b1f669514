/*
 * Hands the lifecycle of one HTTP call returning an ApiResponse of ResLongCommentsChild to an
 * ApiCallBackListener, each notification guarded by a null check on the listener.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResLongCommentsChild;

import okhttp3.Request;

class ApiActionImpl$124 extends ResultCallback<ApiResponse<ResLongCommentsChild>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$124(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * Calling super first lets ResultCallback do its own preparation before the listener sees
     * onRequestStart.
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
     * Whatever went wrong, the listener receives code 400 and the exception message, possibly
     * null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResLongCommentsChild> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
