/*
 * Response holding one GetRedPacketEntity in its redPacket field, exposed through a plain getter
 * and setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.GetRedPacketEntity;

public class ResGetRedPacket {
    private GetRedPacketEntity redPacket;

    public GetRedPacketEntity getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(GetRedPacketEntity redPacket) {
        this.redPacket = redPacket;
    }
}
