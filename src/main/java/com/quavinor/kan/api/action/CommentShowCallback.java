/*
 * Relays a ResultCallback for ApiResponse<ResCommentShow> to an ApiCallBackProgressListener, which
 * also receives progress. Each hook does nothing without a listener, and the start, end and
 * progress notices follow the matching base-class call.
 */
package com.quavinor.kan.api.action;

import com.quavinor.kan.api.request.okhttp.callback.ResultCallback;
import com.quavinor.kan.api.response.ResCommentShow;

import okhttp3.Request;

class CommentShowCallback extends ResultCallback<ApiResponse<ResCommentShow>> {

    final ApiActionImpl outer;
    final ApiCallBackProgressListener listener;

    /**
     * Takes the progress-capable listener type, unlike a plain ApiCallBackListener, so that
     * onProgress can be reached.
     */
    CommentShowCallback(ApiActionImpl actionImpl, ApiCallBackProgressListener apiCallBackListener) {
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
            // Any exception is reported as code 400 with its message, which may be null.
            listener.onFailure(400, e.getMessage());
        }
    }

    @Override
    public void onResponse(ApiResponse<ResCommentShow> response) {
        if (listener != null) {
            // 成功响应
            listener.onSuccess(response);
        }
    }

    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
        // The base class sees the raw float first. The listener then gets it cast to int, which
        // truncates toward zero, so 99.9 arrives as 99.
        if (listener != null) {
            // 进度回调
            listener.onProgress((int) progress);
        }
    }
}
