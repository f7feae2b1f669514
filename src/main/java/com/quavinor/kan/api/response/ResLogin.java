/*
 * A bean that the JSON parser fills, through its setter, with the user object of the reply.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.UserEntity;

/**
 * Login/register reply carrying the logged-in user.
 */
public class ResLogin {
    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
