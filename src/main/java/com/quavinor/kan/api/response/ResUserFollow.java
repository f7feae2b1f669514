/*
 * Wraps one UserFollow. The field is declared after its accessors and has package access, so
 * same-package code can read it directly.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.UserFollow;

/**
 * 用户关注
 */
public class ResUserFollow {

    public UserFollow getUserfollow() {
        return userfollow;
    }

    public void setUserfollow(UserFollow userfollow) {
        this.userfollow = userfollow;
    }

    UserFollow userfollow;


}
