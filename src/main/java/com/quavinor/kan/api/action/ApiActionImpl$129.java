/*
 * Passes the results of one HTTP call returning an ApiResponse of ResDiscoveryData to an
 * ApiCallBackListener, guarding each notification with a null check.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResDiscoveryData;

import okhttp3.Request;

class ApiActionImpl$129 extends ResultCallback<ApiResponse<ResDiscoveryData>> {
    final ApiActionImpl apiAction;
    final ApiCallBackListener listener;

    ApiActionImpl$129(ApiActionImpl apiAction, ApiCallBackListener apiCallBackListener) {
        this.apiAction = apiAction;
        this.listener = apiCallBackListener;
    }

    /**
     * super.onBefore is called before onRequestStart so base setup is not skipped or reordered.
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
     * Any exception becomes failure code 400 with getMessage, which can be null.
     */
    public void onError(Request call, Exception e) {
        if (this.listener != null) {
            this.listener.onFailure(400, e.getMessage());
        }
    }

    public void onResponse(ApiResponse<ResDiscoveryData> response) {
        if (this.listener != null) {
            this.listener.onSuccess(response);
        }
    }
}
