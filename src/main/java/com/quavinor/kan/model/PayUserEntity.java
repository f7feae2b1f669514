/*
 * Holds one record that ties an order id and a user id to a recipient's phone number, address and
 * name. Fields are set and read through plain accessors, with no validation.
 */
package com.quavinor.kan.model;

public class PayUserEntity {

    /**代付记录id*/
    private int id;
    /**订单id*/
    private int orderId;
    /**收票人手机号*/
    private String  phonenum;
    /**收票人地址*/
    private String  reciveAddr;
    /**收票人名字*/
    private String  reciveName;
    /**
     * 用户id
     */
    private int userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * orderId is a primitive int, so an unset order reads as 0.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * The phone number is kept as a String, so leading zeros or a plus sign are preserved exactly
     * as set.
     */
    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getReciveAddr() {
        return reciveAddr;
    }

    public void setReciveAddr(String reciveAddr) {
        this.reciveAddr = reciveAddr;
    }

    public String getReciveName() {
        return reciveName;
    }

    public void setReciveName(String reciveName) {
        this.reciveName = reciveName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
