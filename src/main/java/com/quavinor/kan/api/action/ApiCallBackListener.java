package com.quavinor.kan.api.action;

/**
 * Listener of one API request. onRequestStart and onRequestEnd run on the main thread around
 * the request; onSuccess or onFailure runs on the main thread with the result. ApiActionImpl's
 * own listeners are made with the caller's listener, which gets their start and end too.
 */
public abstract class ApiCallBackListener<T> {

    private ApiCallBackListener<?> caller;

    public ApiCallBackListener() {
    }

    public ApiCallBackListener(ApiCallBackListener<?> caller) {
        this.caller = caller;
    }

    public void onRequestStart() {
        if (caller != null) {
            caller.onRequestStart();
        }
    }

    public void onRequestEnd() {
        if (caller != null) {
            caller.onRequestEnd();
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String msg);
}
