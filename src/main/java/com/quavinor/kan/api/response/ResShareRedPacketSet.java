/*
 * Wraps one ShareRedPacketSetEntity. The field is named mShare, while its accessors are spelled
 * getMshare and setMshare.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ShareRedPacketSetEntity;

public class ResShareRedPacketSet {
    private ShareRedPacketSetEntity mShare;

    public ShareRedPacketSetEntity getMshare() {
        return mShare;
    }

    public void setMshare(ShareRedPacketSetEntity mShare) {
        this.mShare = mShare;
    }
}
