package com.quavinor.kan.api.response;

/**
 * Reply of the openfire user name call: the XMPP account name of a user.
 */
public class ResOpenfireUserName {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
