/*
 * Wraps one ShareDiscoveryInfo under mshare. The getter returns null until setMshare has stored a
 * value.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ShareDiscoveryInfo;

public class ResShareDiscoveryInfo {
    private ShareDiscoveryInfo mshare;

    public ShareDiscoveryInfo getMshare() {
        return mshare;
    }

    public void setMshare(ShareDiscoveryInfo mshare) {
        this.mshare = mshare;
    }
}
