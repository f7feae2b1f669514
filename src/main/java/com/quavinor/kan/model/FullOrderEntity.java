package com.quavinor.kan.model;

/**
 * Order with the WeChat prepay result.
 */
public class FullOrderEntity {
    private OrderEntity order;
    private WeChatResultEntity wxresult;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public WeChatResultEntity getWxresult() {
        return wxresult;
    }

    public void setWxresult(WeChatResultEntity wxresult) {
        this.wxresult = wxresult;
    }
}
