package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLogin;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.Md5Utils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets a password, in one of two ways given by KEY_BUNDLE_TYPE:
 * 100 (UserInfoActivity): changes the password, asking for the old one;
 * 200 (VerifyPhoneActivity, bind phone): binds KEY_BUNDLE_PHONE, verified with KEY_BUNDLE_CODE,
 * to the account together with a new password; the stored user takes the phone and 100026 tells
 * the profile screens.
 * Either way, on success the result code is 200 and the screen closes.
 */
public class ChangePwdActivity extends BaseSwipeBackActivity {

    /** change the password */
    private static final int TYPE_CHANGE = 100;
    /** bind a phone with a password */
    private static final int TYPE_BIND_PHONE = 200;

    TextView mTipText;
    EditText mOldPwdEdit;
    EditText mNewPwdEdit;
    EditText mAgainPwdEdit;
    Button mSubmitBtn;

    int type = TYPE_CHANGE;
    String phone;
    String code;

    @Override
    protected void readArguments(Bundle extras) {
        type = extras.getInt("KEY_BUNDLE_TYPE", TYPE_CHANGE);
        phone = extras.getString("KEY_BUNDLE_PHONE");
        code = extras.getString("KEY_BUNDLE_CODE");
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(type == TYPE_BIND_PHONE ? R.string.title_bindphone : R.string.title_change_pwd);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTipText = (TextView) findViewById(R.id.change_pwd_tip);
        mOldPwdEdit = (EditText) findViewById(R.id.change_pwd_old_edit);
        mNewPwdEdit = (EditText) findViewById(R.id.change_pwd_new_edit);
        mAgainPwdEdit = (EditText) findViewById(R.id.change_pwd_again_edit);
        mSubmitBtn = (Button) findViewById(R.id.change_pwd_submit_btn);

        if (type == TYPE_BIND_PHONE) {
            // no old password when binding: the phone code stands for it
            mOldPwdEdit.setVisibility(View.GONE);
            mTipText.setText(getString(R.string.tips_bind_phone_set_pwd, phone));
        } else {
            mTipText.setText(getString(R.string.tips_change_pwd));
        }

        mSubmitBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                String oldPwd = mOldPwdEdit.getText().toString();
                String pwd = mNewPwdEdit.getText().toString();
                String againPwd = mAgainPwdEdit.getText().toString();
                if (type == TYPE_BIND_PHONE) {
                    if (validatePwd(pwd, againPwd)) {
                        bindPhone(pwd);
                    }
                } else if (CommonUtils.isEmpty(oldPwd)) {
                    showToast(getString(R.string.tips_old_pwd_empty));
                } else if (validatePwd(pwd, againPwd)) {
                    resetPwd(oldPwd, pwd);
                }
            }
        });
    }

    /** Only the first failed check shows a tip, as in FindPwdActivity. */
    private boolean validatePwd(String pwd, String againPwd) {
        if (CommonUtils.isEmpty(pwd)) {
            showToast(getString(R.string.tips_reg_needpwd));
        } else if (CommonUtils.isEmpty(againPwd)) {
            showToast(getString(R.string.tips_pwd_again));
        } else if (!CommonUtils.isValidPassword(pwd)) {
            showToast(getString(R.string.tips_must_input_high_secret_passwd));
        } else if (!againPwd.equals(pwd)) {
            showToast(getString(R.string.tips_pwd_no_match));
        } else {
            return true;
        }
        return false;
    }

    private void resetPwd(String oldPwd, String pwd) {
        // ApiActionImpl.resetPwd takes (old, new) and hashes both itself
        getApiAction().resetPwd(className, oldPwd, pwd, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                done();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private void bindPhone(String pwd) {
        // bind_phone sends the password as given; it goes hashed once, as register sends it
        getApiAction().bindPhone(className, phone, code, Md5Utils.md5(pwd), new ApiCallBackListener<ApiResponse<ResLogin>>() {
            @Override
            public void onSuccess(ApiResponse<ResLogin> response) {
                UserEntity user = UserDataHelper.getInstance().getUser();
                user.setPhoneNumber(phone);
                UserDataHelper.getInstance().saveUser(user);
                EventBus.getDefault().post(new EventCenter(100026));
                done();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /** Result code 200 is what VerifyPhoneActivity waits for to close itself too. */
    private void done() {
        showToast(getString(R.string.tips_set_success));
        setResult(200);
        finish();
    }
}
