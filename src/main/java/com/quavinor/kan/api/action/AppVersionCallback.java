/*
 * Forwards a ResultCallback for ApiResponse<ResAppVersion> to an ApiCallBackListener, and does
 * nothing in a hook when no listener was supplied. onRequestStart and onRequestEnd follow the base
 * class's own onBefore and onAfter, so the base work is done before the listener reacts.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResAppVersion;

import okhttp3.Request;

class AppVersionCallback extends ResultCallback<ApiResponse<ResAppVersion>> {

    final ApiActionImpl outer;
    final ApiCallBackListener listener;

    AppVersionCallback(ApiActionImpl actionImpl, ApiCallBackListener apiCallBackListener) {
        super();
        this.outer = actionImpl;
        this.listener = apiCallBackListener;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (listener != null) {
            listener.onRequestStart();
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        // Request 请求结束
        if (listener != null) {
            listener.onRequestEnd();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // 请求出错
        if (listener != null) {
            // The status is always 400 here, even when the failure is not an HTTP error. The text
            // comes from the exception and can be null.
            listener.onFailure(400, e.getMessage());
        }
    }

    @Override
    public void onResponse(ApiResponse<ResAppVersion> response) {
        // The listener receives the ApiResponse wrapper unchanged.
        if (listener != null) {
            // 成功响应
            listener.onSuccess(response);
        }
    }
}
