/*
 * Holds one claim: who claimed, shown by nick name and image path, how many points, and when, all
 * through plain getters and setters.
 */
package com.quavinor.kan.model;

/**
 * One claim of a red packet.
 */
public class RedPacketLog {
    private String nickName;
    private String imgPath;
    /**
     * An int count of points; nothing here sums claims or checks the value's sign.
     */
    private int point;
    private long createTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
