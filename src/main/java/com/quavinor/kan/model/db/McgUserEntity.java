/*
 * Row type for a chip group's sender, persisted through LitePal: DataSupport maps its three fields
 * to table columns and supplies save and query methods, and the setters change only the object
 * until it is saved.
 */
package com.quavinor.kan.model.db;

import org.litepal.crud.DataSupport;

/**
 * Stored sender of a chip group.
 */
public class McgUserEntity extends DataSupport {
    private int userId;
    private String userName;
    private String userIcon;

    public McgUserEntity() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
