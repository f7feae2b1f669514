package com.quavinor.kan.api.action;

/**
 * Listener of one API request. onRequestStart and onRequestEnd run on the main thread around
 * the request; onSuccess or onFailure runs on the main thread with the result.
 */
public abstract class ApiCallBackListener<T> {

    public ApiCallBackListener() {
    }

    public ApiCallBackListener(boolean flag) {
    }

    public void onRequestStart() {
    }

    public void onRequestEnd() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String msg);
}
