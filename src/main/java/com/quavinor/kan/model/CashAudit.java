/*
 * Groups a wallet balance, a minimum amount and a completion flag with one page of records held in
 * an ApiResponseList. The nested CashAuditLog describes each record by its balance, creation time,
 * note and numeric type. All members are plain accessors with no checks, so the page stays null
 * until set.
 */
package com.quavinor.kan.model;

import com.quavinor.kan.api.action.ApiResponseList;
import java.util.List;

/**
 * Wallet balance with a page of cash records.
 */
public class CashAudit {
    /**
     * Money is held as double, so sums can pick up binary rounding error: 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private double balance;
    /**
     * A plain double with no link to balance in this class; nothing here compares the two.
     */
    private double minMoney;
    private boolean complete;
    /**
     * The type argument lets a reflection-based mapper such as Gson know to build a CashAuditLog
     * for each record in the page.
     */
    private ApiResponseList<CashAuditLog> page;

    /** One cash record; type 4 is income. */
    public static class CashAuditLog {
        private double balance;
        private long createTime;
        private String note;
        private int type;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(double minMoney) {
        this.minMoney = minMoney;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public ApiResponseList<CashAuditLog> getPage() {
        return page;
    }

    public void setPage(ApiResponseList<CashAuditLog> page) {
        this.page = page;
    }
}
