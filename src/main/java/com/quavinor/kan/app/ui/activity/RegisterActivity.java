/*
 * Finishes a sign-up whose phone number and verification code arrive as arguments. The screen asks
 * only for a password, and the submit button checks the user-instructions flag, validates all
 * three values and sends doRegister. A successful registration triggers loginAfterRegister with
 * the same phone and password. That login saves the returned user, starts fetching XMPP user data,
 * posts an EventCenter event, sets result code 200 and finishes. The checkbox listener writes the
 * instructionsAccepted flag and the submit click reads it.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiConstants;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResLogin;
import com.quavinor.kan.api.response.ResXmppUserData;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.chat.XmppConnectHelper;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.OpenFireUserDataHelper;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Completes the registration with phone, verification code and password, then logs in.
 *
 */
public class RegisterActivity extends BaseSwipeBackActivity {
    /**
     * codeEt is bound to the phone-number field and hidden in initData; pwdEt and regTv are reused
     * with register-specific hint and text.
     */
    @Bind(R.id.toolbar_primary_right_btn)
    TextView toolbarPrimaryRb;
    @Bind(R.id.login_phone_number)
    MaterialEditText codeEt;
    @Bind(R.id.login_password)
    MaterialEditText pwdEt;
    @Bind(R.id.login_confirm_btn)
    Button regTv;
    @Bind(R.id.reg_top_title)
    TextView regTopTitle;
    @Bind(R.id.reg_top_desc)
    TextView regTopDesc;
    @Bind(R.id.register_user_instructions_btn)
    TextView mUserInstructionBtn;
    @Bind(R.id.register_user_instructions_check_box)
    CheckBox mUserInstructionCheck;

    /**
     * Both come from the arguments and stay null when absent; in that case validateInput shows the
     * matching toast and nothing is sent.
     */
    String phone;
    String verifyCode;

    /**
     * Starts true and changes only when the checkbox state changes; a false value blocks
     * registration with a toast.
     */
    boolean instructionsAccepted = true;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_register);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    protected boolean hasOptionsMenu() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            phone = bundle.getString("phone");
            verifyCode = bundle.getString("code");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        regTopTitle.setText(getString(R.string.tips_register_complete_tip));
        regTopDesc.setText(getString(R.string.tips_register_complete_desc));

        // The verification code is taken from the arguments, so only the password field stays
        // visible for input.
        codeEt.setVisibility(View.GONE);
        mUserInstructionBtn.setVisibility(View.VISIBLE);
        mUserInstructionCheck.setVisibility(View.VISIBLE);
        pwdEt.setHint(getString(R.string.hint_reg_user_pwd));
        pwdEt.setFloatingLabelText(getString(R.string.hint_reg_user_pwd));
        // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD makes the field a masked text
        // input.
        pwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        // Input is capped at 18 characters; pasting 20 characters keeps the first 18.
        InputFilter[] filters = {new InputFilter.LengthFilter(18)};
        pwdEt.setFilters(filters);

        regTv.setEnabled(true);
        regTv.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                if (instructionsAccepted) {
                    // The password is trimmed before validation and registration, so "  abc1234  "
                    // is checked and sent as "abc1234".
                    String pwd = pwdEt.getText().toString().trim();
                    if (validateInput(phone, verifyCode, pwd)) {
                        register(phone, pwd, verifyCode);
                    }
                } else {
                    showToast(getString(R.string.tips_need_agree_user_instruction));
                }
            }
        });
        regTv.setText(getString(R.string.btn_user_register_compelete));

        toolbarPrimaryRb.setVisibility(View.GONE);

        mUserInstructionBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Opens WebActivity with the user-instructions title and the URL from
                // ApiConstants.getRegisterNote under the KEY_BUNDLE_TITLE and KEY_BUNDLE_URL keys.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_BUNDLE_TITLE", getString(R.string.btn_user_instructions));
                bundle.putString("KEY_BUNDLE_URL", ApiConstants.getRegisterNote());
                openActivity(WebActivity.class, bundle);
            }
        });

        mUserInstructionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                instructionsAccepted = isChecked;
            }
        });

    }

    @Override
    protected void loadData() {

    }

    protected void onPostLoad() {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    /**
     * Checks in a fixed order: phone empty, phone format, code empty, password empty, password
     * strength. The first failing check shows its toast and returns false, so one click gives at
     * most one message. For example, a valid phone with a null code shows tips_reg_needvericode
     * and stops. It returns true only when all five checks pass.
     */
    private boolean validateInput(String phone, String code, String pwd) {
        if (CommonUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.tips_reg_needphone));
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getResources().getString(R.string.tips_must_input_right_phone_number));
        } else if (CommonUtils.isEmpty(code)) {
            showToast(getResources().getString(R.string.tips_reg_needvericode));
        } else if (CommonUtils.isEmpty(pwd)) {
            showToast(getResources().getString(R.string.tips_reg_needpwd));
        } else if (!CommonUtils.isValidPassword(pwd)) {
            showToast(getResources().getString(R.string.tips_must_input_high_secret_passwd));
        } else {
            return true;
        }

        return false;
    }

    /**
     * The verification code goes only to doRegister, while the phone and password are kept for the
     * follow-up login in the success handler.
     */
    final void register(final String phone, final String password, String verificationCode) {
        getApiAction().doRegister(className, phone, password, verificationCode, new ApiCallBackListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the response is ApiResponse<UserEntity>; its payload is not
                // read, and success only shows a toast and starts the login.
                handleRegisterResponse((ApiResponse<UserEntity>) response);
            }

            @Override
            public void onFailure(int error, String msg) {
                // Failures with an empty message are silent here, unlike the login failure, which
                // always shows msg.
                if (!CommonUtils.isEmpty(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void onRequestEnd() {

            }

            public void handleRegisterResponse(ApiResponse<UserEntity> response) {
                showToast(getString(R.string.tips_register_success));
                loginAfterRegister(phone, password);
            }
        });
    }

    /*
    * logs in with the new account after registration
    * */
    private void loginAfterRegister(String phone, String pwd) {
        // Logs in with the JPush registration id and the device info along with the phone and
        // password.
        getApiAction().login(className, phone, JPushInterface.getRegistrationID(this), pwd,
                DeviceUtils.getDeviceInfo(), new ApiCallBackListener() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleLoginResponse((ApiResponse<ResLogin>) response);
                    }

                    @Override
                    public void onFailure(int error, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onRequestEnd() {

                    }

                    public void handleLoginResponse(ApiResponse<ResLogin> response) {
                        // The user is saved only when the response carries one; the steps after it
                        // run either way.
                        if (response.getData().getUser() != null)
                            UserDataHelper.getInstance().saveUser(response.getData().getUser());
                        // Posting the event, setting the result and finishing do not depend on
                        // this callback; they follow as soon as the fetch call returns.
                        OpenFireUserDataHelper.getInstance().fetchUserDataFromServer(new OpenFireUserDataHelper.XmppUserDataLoadedCallBack() {
                            @Override
                            public void onUserDataLoaded(final ResXmppUserData xmppUserData) {
                                // disconnect runs on a separate thread, and only when user data
                                // was returned.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (xmppUserData != null) {
                                            XmppConnectHelper.getInstance().disconnect();
                                        }
                                    }
                                }).start();
                            }
                        });
                        // Subscribers on the default EventBus receive an EventCenter with code
                        // 100001, and the caller receives result code 200 before the activity
                        // closes.
                        EventBus.getDefault().post(new EventCenter(100001));
                        setResult(200);
                        finish();
                    }
                });
    }
}
