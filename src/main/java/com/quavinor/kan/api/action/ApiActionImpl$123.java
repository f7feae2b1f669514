/*
 * Routes one HTTP call returning an ApiResponse of ResProjectComments to an ApiCallBackListener,
 * reporting start, end, failure and success only when the listener is not null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResProjectComments;

import okhttp3.Request;

class ApiActionImpl$123 extends ResultCallback<ApiResponse<ResProjectComments>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$123(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * The base hook runs before onRequestStart, and onAfter follows the same order for
     * onRequestEnd.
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
     * Failures are flattened to code 400 plus the exception message, which can be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResProjectComments> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
