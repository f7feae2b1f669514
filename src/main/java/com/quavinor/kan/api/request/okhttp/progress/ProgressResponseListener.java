package com.quavinor.kan.api.request.okhttp.progress;

/**
 * Receives progress updates while a response body is read, until done is true.
 */
public interface ProgressResponseListener {
    /**
     * 监听器回调
     *
     * @param bytesRead     读取流字节数
     * @param contentLength 总字节数
     * @param done          读取是否结束
     */
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
