package com.quavinor.kan.api.response;

import com.quavinor.kan.model.AddressEntity;
import java.util.List;

/**
 * Reply of the address list: the user's addresses.
 */
public class ResAddressList {
    private List<AddressEntity> list;

    public List<AddressEntity> getList() {
        return list;
    }

    public void setList(List<AddressEntity> list) {
        this.list = list;
    }
}
