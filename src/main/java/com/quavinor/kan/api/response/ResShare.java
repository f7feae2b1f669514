/*
 * Wraps one ShareData object under mshare, which is null until setMshare stores it.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.ShareData;

public class ResShare {
    private ShareData mshare;

    public ShareData getMshare() {
        return mshare;
    }

    public void setMshare(ShareData mshare) {
        this.mshare = mshare;
    }
}
