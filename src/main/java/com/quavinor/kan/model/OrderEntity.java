/*
 * Carries one ticket order as plain fields with getters and setters, covering identity, what was
 * bought, price, payment and status; nothing is computed or validated.
 */
package com.quavinor.kan.model;

/**
 * A ticket order.
 */
public class OrderEntity {
    /**
     * Two int identifiers, id and orderId, plus the string orderNo; the class keeps all three
     * independent and sets none from another.
     */
    private int id;
    private int orderId;
    private String orderNo;
    private String projectName;
    /**
     * Held as a float, so amounts carry float precision; payType and status below are raw ints
     * with no named values in this class.
     */
    private float totalPrice;
    private int payType;
    private int status;
    private long createTime;
    private String coverPath;
    /**
     * Two Alipay-related strings stored exactly as set; the class neither builds nor checks them.
     */
    private String alipayNotifyUrl;
    private String alipaySign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getAlipayNotifyUrl() {
        return alipayNotifyUrl;
    }

    public void setAlipayNotifyUrl(String alipayNotifyUrl) {
        this.alipayNotifyUrl = alipayNotifyUrl;
    }

    public String getAlipaySign() {
        return alipaySign;
    }

    public void setAlipaySign(String alipaySign) {
        this.alipaySign = alipaySign;
    }
}
