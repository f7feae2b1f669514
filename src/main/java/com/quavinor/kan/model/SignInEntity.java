/*
 * Holds the streak length in days and two reward values, the current one and the next, as plain
 * ints; nothing here computes the next value from the days.
 */
package com.quavinor.kan.model;

/**
 * Sign-in streak and rewards.
 */
public class SignInEntity {
    private int days;
    private int value;
    private int nextValue;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getNextValue() {
        return nextValue;
    }

    public void setNextValue(int nextValue) {
        this.nextValue = nextValue;
    }
}
