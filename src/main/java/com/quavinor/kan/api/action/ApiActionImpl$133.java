/*
 * Adapts one HTTP call returning an ApiResponse of ResGetLiveShowInfoResponse to an
 * ApiCallBackListener, relaying start, end, failure and success with a null check before each.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResGetLiveShowInfoResponse;

import okhttp3.Request;

class ApiActionImpl$133 extends ResultCallback<ApiResponse<ResGetLiveShowInfoResponse>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$133(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * Calling super first keeps the base-class setup ahead of the listener's onRequestStart;
     * onAfter follows the same order.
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
     * Any exception is reported as failure code 400 with its message, which can be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResGetLiveShowInfoResponse> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
