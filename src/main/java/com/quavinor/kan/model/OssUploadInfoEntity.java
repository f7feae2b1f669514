/*
 * Holds an object-storage endpoint, a callback URL and a list of file records, all through plain
 * getters and setters.
 */
package com.quavinor.kan.model;

import com.quavinor.kan.model.db.OssFileInfoEntity;

import java.util.List;

public class OssUploadInfoEntity {
    /**
     * 阿里云oss节点
     */
    private String endpoint;
    /**
     * 回调地址
     */
    private String callBackUrl;
    /**
     * 上传文件列表
     */
    private List<OssFileInfoEntity> filesInfo;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    /**
     * Returns the stored list itself, or null if it was never set; edits made by the caller change
     * this object's list.
     */
    public List<OssFileInfoEntity> getFilesInfo() {
        return filesInfo;
    }

    public void setFilesInfo(List<OssFileInfoEntity> filesInfo) {
        this.filesInfo = filesInfo;
    }
}
