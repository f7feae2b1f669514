package com.quavinor.kan.app.ui.activity;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOssUploadInfo;
import com.quavinor.kan.model.OssUploadInfoEntity;
import com.quavinor.kan.model.db.OssFileInfoEntity;
import com.quavinor.kan.upload.UploadService;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.List;

/**
 * The server's answer to queryOssUploadChipInfo: where each file goes. Each file is queued as an
 * OssFileInfoEntity row (status 100), UploadService is started on the queue, and the screen
 * closes; UploadProgressActivity shows how the upload goes.
 */
class PublishActivity$4 extends ApiCallBackListener {
    final PublishActivity activity;

    PublishActivity$4(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        queueUploads((ApiResponse<ResOssUploadInfo>) response);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        this.activity.showToast(errorMessage);
    }

    /**
     * The server lists the files in the order their names were sent, so entry i is the local
     * file uploadPaths[i].
     */
    final void queueUploads(ApiResponse<ResOssUploadInfo> response) {
        OssUploadInfoEntity uploadInfo = response.getData() != null ? response.getData().getUploadInfo() : null;
        List<OssFileInfoEntity> files = uploadInfo != null ? uploadInfo.getFilesInfo() : null;
        if (files == null || files.isEmpty()) {
            this.activity.showToast("上传失败");
            return;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.size() && i < this.activity.uploadPaths.size(); i++) {
            OssFileInfoEntity file = files.get(i);
            String origin = this.activity.uploadPaths.get(i);
            file.setOrigin(origin);
            file.setEndPoint(uploadInfo.getEndpoint());
            file.setCallbackUrl(uploadInfo.getCallBackUrl());
            file.setTitle(this.activity.content);
            file.setMimeType(mimeType(this.activity.uploadType));
            file.setTotalSize(new File(origin).length());
            file.setCurrentSize(0);
            file.setProgress(0);
            file.setStatus(100);
            file.setCreateTime(now);
        }
        DataSupport.saveAll(files.subList(0, Math.min(files.size(), this.activity.uploadPaths.size())));
        UploadService.startUpload(this.activity.getApplicationContext());
        this.activity.clearAppCache();
        this.activity.finish();
    }

    /** uploadType 2 images, 3 audio, 4 video */
    private static String mimeType(int uploadType) {
        switch (uploadType) {
            case 3:
                return "audio/mpeg";
            case 4:
                return "video/mp4";
            default:
                return "image/jpeg";
        }
    }
}
