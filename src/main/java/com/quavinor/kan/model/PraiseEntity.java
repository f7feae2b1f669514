package com.quavinor.kan.model;

/**
 * Praise state; isPraise is 0/1.
 */
public class PraiseEntity {
    private int isPraise;

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
