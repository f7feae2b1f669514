package com.quavinor.kan.model;

/**
 * data part of the OSS callback for a chip upload.
 */
public class OssCallbackChipParam {
    private int chipId;
    private int fileId;

    public OssCallbackChipParam() {
    }

    public int getChipId() {
        return chipId;
    }

    public void setChipId(int chipId) {
        this.chipId = chipId;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }
}
