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

    /** the show (session) the order is for, as the order detail shows it; may be null */
    private OrderDetailShowEntity show;

    public OrderDetailShowEntity getShow() {
        return show;
    }

    public void setShow(OrderDetailShowEntity show) {
        this.show = show;
    }
}
