package com.quavinor.kan.api.response;

/**
 * Openfire (XMPP) login name and password, also cached as Gson JSON.
 */
public class ResXmppUserData {
    private String name;
    private String password;

    public ResXmppUserData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
