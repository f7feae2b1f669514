package com.quavinor.kan.api.response;

/**
 * Revoked chips; groupId is a comma-separated list of group ids.
 */
public class ResRevokedData {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** 1 while the compere has closed the room to chat */
    private int revoked;

    public int getRevoked() {
        return revoked;
    }

    public void setRevoked(int revoked) {
        this.revoked = revoked;
    }
}
