/*
 * Wraps a list of RedPacketLog records. The field has package access, so code in the same package
 * can reach it without the accessors.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.RedPacketLog;

import java.util.List;

public class ResRedPacketDetail {
    List<RedPacketLog> redPacketLog;

    public List<RedPacketLog> getRedPacketLog() {
        return redPacketLog;
    }

    public void setRedPacketLog(List<RedPacketLog> redPacketLog) {
        this.redPacketLog = redPacketLog;
    }
}
