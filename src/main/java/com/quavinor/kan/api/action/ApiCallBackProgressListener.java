package com.quavinor.kan.api.action;

/**
 * Listener of an upload: onProgress gives the index of the file being sent and its percent.
 */
public abstract class ApiCallBackProgressListener<T> extends ApiCallBackListener<T> {

    public ApiCallBackProgressListener() {
    }

    public ApiCallBackProgressListener(ApiCallBackListener<?> caller) {
        super(caller);
    }

    public void onProgress(int index, int progress) {
    }
}
