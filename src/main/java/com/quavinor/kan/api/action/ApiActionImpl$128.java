/*
 * Forwards one HTTP call returning an ApiResponse of ResProjectComments to an ApiCallBackListener,
 * notifying start, end, failure and success whenever the listener is not null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResProjectComments;

import okhttp3.Request;

class ApiActionImpl$128 extends ResultCallback<ApiResponse<ResProjectComments>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$128(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * Base-class work in onBefore happens first, then onRequestStart.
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
     * The listener always gets 400 as the code, independent of the exception, and a message that
     * may be null.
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
