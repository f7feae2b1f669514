/*
 * Praise-state response with two ints, the isPraise flag and total; as primitives, both read 0
 * when never set.
 */
package com.quavinor.kan.api.response;

/**
 * 返回是否点过赞
 */

public class ResIsPraise {

    private int isPraise;

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /** the session's praise count */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
