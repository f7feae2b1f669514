/*
 * Carries the chip upload reply as an untyped Object, so callers must cast whatever
 * getChipUserPacket returns.
 */
package com.quavinor.kan.api.response;

/**
 * 上传芯片回复
 */
public class ResUploadChip {

    private Object chipUserPacket;

    public Object getChipUserPacket() {
        return chipUserPacket;
    }

    public void setChipUserPacket(Object chipUserPacket) {
        this.chipUserPacket = chipUserPacket;
    }
}
