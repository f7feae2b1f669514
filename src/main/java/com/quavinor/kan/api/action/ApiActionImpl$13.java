/*
 * Connects one HTTP call returning an ApiResponse of ResMapRegion to an ApiCallBackListener,
 * relaying start, end, failure and success when a listener is present.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResMapRegion;

import okhttp3.Request;

class ApiActionImpl$13 extends ResultCallback<ApiResponse<ResMapRegion>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$13(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * The base hook runs before the listener; onAfter uses the same order for onRequestEnd.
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
     * Failures are reported as code 400 for every exception type, with a message that may be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResMapRegion> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
