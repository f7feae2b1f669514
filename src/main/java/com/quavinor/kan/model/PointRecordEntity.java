/*
 * Holds one points record, with a note, a timestamp, a type code and an amount, as plain fields
 * with getters and setters.
 */
package com.quavinor.kan.model;

/**
 * One points record.
 */
public class PointRecordEntity {
    private String note;
    private long createTime;
    private int type;
    /**
     * An int amount; type above is a raw int code with no named values in this class.
     */
    private int price;

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
