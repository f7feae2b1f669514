/*
 * Response holding one LiveShowEntity in its session field, with a plain getter and setter.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.LiveShowEntity;

public class ResGetLiveShowInfoResponse {
    private LiveShowEntity session;

    public LiveShowEntity getSession() {
        return session;
    }

    public void setSession(LiveShowEntity session) {
        this.session = session;
    }
}
