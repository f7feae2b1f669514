/*
 * A bean that the JSON parser fills with the reply's list of orders; the list stays null when the
 * key is absent.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.OrderEntity;
import java.util.List;

/**
 * Reply of the user order list.
 */
public class ResOrderList {
    private List<OrderEntity> list;

    public List<OrderEntity> getList() {
        return list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }
}
