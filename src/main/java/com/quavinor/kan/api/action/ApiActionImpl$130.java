/*
 * Routes one HTTP call returning an ApiResponse of ResPreferenceListData to an
 * ApiCallBackListener, forwarding its lifecycle events and doing nothing for them when the
 * listener is null.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResPreferenceListData;

import okhttp3.Request;

class ApiActionImpl$130 extends ResultCallback<ApiResponse<ResPreferenceListData>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$130(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * super.onBefore runs first so ResultCallback can prepare before onRequestStart reaches the
     * listener.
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
     * The failure code is fixed at 400 whatever the exception, and the message may be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResPreferenceListData> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
