/*
 * Callback for upload progress, reporting the bytes written, the total length and whether writing
 * finished.
 */
package com.quavinor.kan.api.request.okhttp.progress;

/**
 * 上传文件过程监听器
 */

public interface ProgressRequestListener {
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
