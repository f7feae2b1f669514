/*
 * Carries one SignInEntity as the check-in result in the check field, which is null until setCheck
 * is called.
 */
package com.quavinor.kan.api.response;

import com.quavinor.kan.model.SignInEntity;

public class ResSignIn {
    /**
     * 签到结果信息
     */
    private SignInEntity check;

    public SignInEntity getCheck() {
        return check;
    }

    public void setCheck(SignInEntity check) {
        this.check = check;
    }
}
