/*
 * Response holding a single OssUploadInfoEntity in uploadInfo, exposed through a plain getter and
 * setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.OssUploadInfoEntity;

/**
 * Oss上传地址、上传token等信息
 */

public class ResOssUploadInfo {

    private OssUploadInfoEntity uploadInfo;

    public OssUploadInfoEntity getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(OssUploadInfoEntity uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
}
