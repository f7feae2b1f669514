/*
 * Groups one session's venue name, start time, lowest price and limitNum with its list of ticket
 * products, all through plain getters and setters.
 */
package com.quavinor.kan.model;

import java.util.List;

/**
 * Tickets of one session.
 */
public class TicketListEntity {
    private String stadiumName;
    private long startTime;
    /**
     * Stored apart from productList; nothing here computes it from the products, so the two can
     * disagree.
     */
    private float minPrice;
    private int limitNum;
    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<TicketListChildEntity> productList;

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public List<TicketListChildEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<TicketListChildEntity> productList) {
        this.productList = productList;
    }
}
