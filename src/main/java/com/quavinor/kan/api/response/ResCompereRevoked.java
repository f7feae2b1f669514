package com.quavinor.kan.api.response;

/**
 * revoked is 1 when the compere revoked chips.
 */
public class ResCompereRevoked {
    private int revoked;

    public int getRevoked() {
        return revoked;
    }

    public void setRevoked(int revoked) {
        this.revoked = revoked;
    }
}
