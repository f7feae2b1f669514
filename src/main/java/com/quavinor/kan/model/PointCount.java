/*
 * Wraps a single int balance with a getter and setter; unset, it reads 0.
 */
package com.quavinor.kan.model;

/**
 * Points balance.
 */
public class PointCount {
    private int balance;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
