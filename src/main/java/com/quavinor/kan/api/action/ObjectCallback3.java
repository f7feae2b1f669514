/*
 * Bridges a ResultCallback for ApiResponse<Object> to an ApiCallBackListener, and skips every
 * notice without a listener. The payload is left as a plain Object for the listener to interpret.
 * Start and end go out after the base class's onBefore and onAfter.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;

import okhttp3.Request;

class ObjectCallback3 extends ResultCallback<ApiResponse<Object>> {

    final ApiActionImpl outer;
    final ApiCallBackListener listener;

    ObjectCallback3(ApiActionImpl actionImpl, ApiCallBackListener apiCallBackListener) {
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
            // Sends code 400 for any exception, and the message can be null.
            listener.onFailure(400, e.getMessage());
        }
    }

    @Override
    public void onResponse(ApiResponse<Object> response) {
        if (listener != null) {
            // 成功响应
            listener.onSuccess(response);
        }
    }
}
