/*
 * Order pre-info response holding one OrderPreInfoEntity in orderPreInfo, read and written through
 * plain accessors.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.OrderPreInfoEntity;

public class ResOrderPre{

    private OrderPreInfoEntity orderPreInfo;

    public OrderPreInfoEntity getOrderPreInfo() {
        return orderPreInfo;
    }

    public void setOrderPreInfo(OrderPreInfoEntity orderPreInfo) {
        this.orderPreInfo = orderPreInfo;
    }
}
