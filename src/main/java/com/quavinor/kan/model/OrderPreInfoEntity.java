/*
 * Bundles order settings as a plain bean: a purchase limit, pickup text, a delivery mode, a rate,
 * points, a red-packet amount and a user address. The only method with logic is toString, which
 * builds a one-line summary.
 */
package com.quavinor.kan.model;

public class OrderPreInfoEntity {

    /**只能自取*/
    public static final int TRANS_TYPE_TAKE_ONLY = 1;
    /**只能快递*/
    public static final int TRANS_TYPE_EXPRESS_ONLY = 2;
    /**取票和快递*/
    public static final int TRANS_TYPE_TAKE_OR_EXPRESS = 3;
    /**最大购票数量*/
    private int limitNum;

    /**自取说明*/
    private String takeTip;

    /**自取建议*/
    private String takeAdvice;

    /**运输方式*/
    private int transType;

    /**费率（percent）*/
    private int rate;
    /**积分额*/
    private int pointNum;
    /**红包额*/
    private float packetNum;


    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    /**
     * packetNum is a float while pointNum is an int, so only the red-packet amount can carry
     * fractions.
     */
    public float getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(float packetNum) {
        this.packetNum = packetNum;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    /**
     * rate is an int, so a percentage such as 2.5 cannot be held; only whole percentages can.
     */
    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTakeAdvice() {
        return takeAdvice;
    }

    public void setTakeAdvice(String takeAdvice) {
        this.takeAdvice = takeAdvice;
    }

    public String getTakeTip() {
        return takeTip;
    }

    public void setTakeTip(String takeTip) {
        this.takeTip = takeTip;
    }

    /**
     * Any int is stored here. An unset value reads as 0, which matches none of the three
     * TRANS_TYPE constants.
     */
    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    private AddressEntity userAddress;

    public AddressEntity getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(AddressEntity userAddress) {
        this.userAddress = userAddress;
    }

    @Override
    public String toString() {
        // Concatenates the seven scalar fields. userAddress is left out, so the printed string
        // never shows the address.
        return "OrderPreInfoEntity{" +
                "limitNum=" + limitNum +
                ", takeTip='" + takeTip + '\'' +
                ", takeAdvice='" + takeAdvice + '\'' +
                ", transType=" + transType +
                ", rate=" + rate +
                ", pointNum=" + pointNum +
                ", packetNum=" + packetNum +
                '}';
    }
}
