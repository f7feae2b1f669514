/*
 * Records one file of an OSS upload as a LitePal row; it is Serializable too, so an instance can
 * be carried in an Intent or Bundle extra as well as saved. The fields hold where the file goes
 * (end point, bucket, file name), its type, title and origin, and its progress, each set
 * independently through plain setters.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * One file of an OSS upload and its progress.
 */
public class OssFileInfoEntity extends DataSupport implements Serializable {
    /**
     * fileId, chipId and groupId are ints, like NodeMsgEntity's groupId and chipId, so the two can
     * be matched on those values without conversion.
     */
    private int fileId;
    private int chipId;
    private int groupId;
    /**
     * A plain int: no constants or checks here limit its values.
     */
    private int status;
    /**
     * Stored apart from currentSize and totalSize and never derived from them here, so whoever
     * updates the sizes must update progress as well.
     */
    private int progress;
    /**
     * A long, so counts past the int limit of 2,147,483,647 still fit.
     */
    private long currentSize;
    private long totalSize;
    private String callbackUrl;
    private String mimeType;
    private String title;
    private String endPoint;
    private String bucket;
    private String fileName;
    private String origin;
    private long createTime;

    /**
     * Public and empty for LitePal, which creates instances by reflection when reading rows back.
     */
    public OssFileInfoEntity() {
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getChipId() {
        return chipId;
    }

    public void setChipId(int chipId) {
        this.chipId = chipId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
