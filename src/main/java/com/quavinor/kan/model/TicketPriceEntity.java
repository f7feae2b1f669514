/*
 * Pairs an int price with a checked flag for a client-side choice; the flag is false until
 * setIsChecked is called.
 */
package com.quavinor.kan.model;

/**
 * Client-side ticket price choice.
 */
public class TicketPriceEntity {
    private int price;
    private boolean isChecked;

    public TicketPriceEntity() {
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
