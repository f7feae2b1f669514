/*
 * Response wrapper whose single userAddress field carries the user's default address entity
 * through plain accessors.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.AddressEntity;

/**
 * 用户默认地址信息
 */

public class ResAddress {

    private AddressEntity userAddress;

    public AddressEntity getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(AddressEntity userAddress) {
        this.userAddress = userAddress;
    }
}
