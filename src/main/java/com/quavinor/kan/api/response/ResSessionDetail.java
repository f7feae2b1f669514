/*
 * Carries a single LiveShowEntity as the session of a show-detail response. It is null until
 * setSession is called.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.LiveShowEntity;

/**
 * 演出详情
 */
public class ResSessionDetail {

    /**
     * 演出
     */
    private LiveShowEntity session;

    public LiveShowEntity getSession() {
        return session;
    }

    public void setSession(LiveShowEntity session) {
        this.session = session;
    }
}
