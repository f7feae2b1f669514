package com.quavinor.kan;

import static backend.StartApp.waitUntil;

import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLogin;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

/** Logs a user of the backend stand-in in through the app's own ApiAction, as its login screen does. */
public final class Users {

    public static UserEntity logIn(String phone, String password) {
        waitUntil(() -> TokenHelper.getInstance().getToken2() != null);
        final UserEntity[] user = {null};
        NiceLookApplication.getInstance().getApiAction().login("test", phone, "registration", password, "device",
                new ApiCallBackListener<ApiResponse<ResLogin>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResLogin> response) {
                        user[0] = response.getData().getUser();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        throw new AssertionError("login failed: " + code + " " + msg);
                    }
                });
        waitUntil(() -> user[0] != null);
        UserDataHelper.getInstance().saveUser(user[0]);
        return user[0];
    }
}
