package com.quavinor.kan.model;

/**
 * Push message: t type, s session id, o organ id.
 */
public class ResponsePushMessage {
    private int t;
    private int s;
    private int o;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }
}
