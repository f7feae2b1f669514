/*
 * Order detail response holding one FullOrderEntity in fullOrder, with a plain getter and setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.FullOrderEntity;

public class ResOrderDetail {
    private FullOrderEntity fullOrder;

    public FullOrderEntity getFullOrder() {
        return fullOrder;
    }

    public void setFullOrder(FullOrderEntity fullOrder) {
        this.fullOrder = fullOrder;
    }
}
