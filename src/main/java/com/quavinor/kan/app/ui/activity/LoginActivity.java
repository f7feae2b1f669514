/*
 * Logs in with a phone number and a password: input is checked in order, then the login request
 * carries the JPush registration id and the device info with the credentials. On success the user
 * is saved, the chat account data is fetched again, 100001 is posted and the screen finishes,
 * without waiting for the chat data. On failure it shows a toast and stays open. The find-password
 * link opens VerifyPhoneActivity with a title passed in the bundle.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLogin;
import com.quavinor.kan.api.response.ResXmppUserData;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.OpenFireUserDataHelper;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Logs in with a phone number and a password. On success the user is stored, the chat
 * connection logs in again as that user, event 100001 tells the other screens and this screen
 * closes. It also leads to password recovery through VerifyPhoneActivity.
 */
public class LoginActivity extends BaseSwipeBackActivity {

    EditText mPhoneEdit;
    EditText mPasswordEdit;
    Button mLoginBtn;
    TextView mFindPwdBtn;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_login);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPhoneEdit = (EditText) findViewById(R.id.login_phone_edit);
        mPasswordEdit = (EditText) findViewById(R.id.login_password_edit);
        mLoginBtn = (Button) findViewById(R.id.login_submit_btn);
        mFindPwdBtn = (TextView) findViewById(R.id.login_find_pwd_btn);

        mLoginBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Both values are trimmed, so a whitespace-only password counts as empty and
                // leading or trailing spaces are not sent.
                String phone = mPhoneEdit.getText().toString().trim();
                String pwd = mPasswordEdit.getText().toString().trim();
                if (validateInput(phone, pwd)) {
                    login(phone, pwd);
                }
            }
        });
        mFindPwdBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                Bundle bundle = new Bundle();
                // VerifyPhoneActivity takes its screen title from the "title" key.
                bundle.putString("title", getString(R.string.title_findpwd));
                openActivity(VerifyPhoneActivity.class, bundle);
            }
        });
    }

    /** Only the first failed check shows a tip. */
    private boolean validateInput(String phone, String pwd) {
        // Checks run in this order: empty phone, bad phone format, empty password. An empty phone
        // with an empty password shows only the phone tip.
        if (CommonUtils.isEmpty(phone)) {
            showToast(getString(R.string.tips_reg_needphone));
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getString(R.string.tips_must_input_right_phone_number));
        } else if (CommonUtils.isEmpty(pwd)) {
            showToast(getString(R.string.tips_reg_needpwd));
        } else {
            return true;
        }
        return false;
    }

    private void login(String phone, String pwd) {
        // Besides the credentials, the request carries this install's JPush registration id and
        // the device info.
        getApiAction().login(className, phone, JPushInterface.getRegistrationID(this), pwd,
                DeviceUtils.getDeviceInfo(), new ApiCallBackListener<ApiResponse<ResLogin>>() {
                    @Override
                    public void onSuccess(ApiResponse<ResLogin> response) {
                        // A reply without a user counts as failure; nothing is saved and the
                        // screen stays open.
                        if (response == null || response.getData() == null || response.getData().getUser() == null) {
                            showToast(getString(R.string.tips_login_failed));
                            return;
                        }
                        // Saved before 100001 is posted, so a screen that reacts to the event by
                        // reading the stored user finds the new one.
                        UserDataHelper.getInstance().saveUser(response.getData().getUser());
                        // As after registering: the chat account is fetched again, and dropping the
                        // connection makes it log in again as this user.
                        OpenFireUserDataHelper.getInstance().fetchUserDataFromServer(new OpenFireUserDataHelper.XmppUserDataLoadedCallBack() {
                            @Override
                            public void onUserDataLoaded(final ResXmppUserData xmppUserData) {
                                // disconnect runs on a new thread rather than on the thread the
                                // callback arrives on.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With no chat data, the current connection is left alone.
                                        if (xmppUserData != null) {
                                            XmppConnectHelper.getInstance().disconnect();
                                        }
                                    }
                                }).start();
                            }
                        });
                        // These steps do not wait for the chat data callback above.
                        showToast(getString(R.string.tips_login_success));
                        EventBus.getDefault().post(new EventCenter(100001));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The server's message is shown when there is one, and a generic failure
                        // tip otherwise.
                        showToast(CommonUtils.isEmpty(msg) ? getString(R.string.tips_login_failed) : msg);
                    }
                });
    }
}
