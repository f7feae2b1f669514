/*
 * Gives tests a logged-in user by going through the app's ApiAction. registered asks for a verify
 * code, reads it out of the backend's verifyCodes table, registers with it and then calls logIn.
 * logIn stores the returned user with UserDataHelper, as a login does, so screens opened after it
 * see that user. Both block on waitUntil until their callbacks have run, and both first wait for
 * the token of the app's start.
 */
package com.quavinor.kan;

import static backend.StartApp.waitUntil;

import com.quavinor.kan.api.action.ApiAction;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLogin;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.TokenHelper;
import com.quavinor.kan.utils.UserDataHelper;

import java.util.Map;

import backend.Backend;

/** Logs a user of the backend stand-in in through the app's own ApiAction, as its login screen does. */
public final class Users {

    /** registers the phone with the password through the app's ApiAction, with the code the stand-in sent, and logs in */
    public static UserEntity registered(Backend backend, String phone, String password) {
        // Requests need the token that the start's authorize fetches, so nothing is sent before it
        // is there.
        waitUntil(() -> TokenHelper.getInstance().getToken() != null);
        ApiAction api = NiceLookApplication.getInstance().getApiAction();
        // A one-element array, so that the nested callback can set the flag the wait below polls.
        boolean[] done = {false};
        api.getVerifyCode("test", phone, 0, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                String code = null;
                // The last row sent to this phone wins, so a phone sent codes more than once
                // registers with the one listed last; with no row, code stays null.
                for (Map<String, Object> sent : backend.table("verifyCodes")) {
                    code = phone.equals(sent.get("phoneNumber")) ? (String) sent.get("code") : code;
                }
                api.doRegister("test", phone, password, code, new ApiCallBackListener<ApiResponse<UserEntity>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserEntity> registered) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        throw new AssertionError("register failed: " + code + " " + msg);
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError("no code sent: " + code + " " + msg);
            }
        });
        // Register must have answered before logIn, or the login could reach the backend before
        // the user exists.
        waitUntil(() -> done[0]);
        return logIn(phone, password);
    }

    public static UserEntity logIn(String phone, String password) {
        waitUntil(() -> TokenHelper.getInstance().getToken() != null);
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
        // Tests read the user back from here through UserDataHelper.getUser.
        UserDataHelper.getInstance().saveUser(user[0]);
        return user[0];
    }
}
