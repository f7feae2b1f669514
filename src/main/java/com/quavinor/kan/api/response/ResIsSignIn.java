package com.quavinor.kan.api.response;

/**
 * Sign-in state; flag is 1 when the user has signed in today.
 */
public class ResIsSignIn {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
