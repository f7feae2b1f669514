/*
 * Lets a user set a new password as the last step of password recovery, using the phone number and
 * verification code passed in the launch arguments. readArguments stores those two values.
 * initData turns the register layout's two inputs into masked password fields and wires the
 * confirm button, whose click runs validateInput and then submitFindPwd. submitFindPwd sends
 * phone, password and code through the API action. On success it toasts, sets result 200 and
 * finishes; on failure it toasts the returned message.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;

public class FindPwdActivity extends BaseSwipeBackActivity {

    @Bind(R.id.reg_top_title)
    TextView regTopTitle;

    @Bind(R.id.reg_top_desc)
    TextView regTopDesc;

    @Bind(R.id.login_phone_number)
    MaterialEditText newPwdEt;

    @Bind(R.id.login_password)
    MaterialEditText againPwdEt;

    @Bind(R.id.login_confirm_btn)
    Button regTv;

    @Bind(R.id.toolbar_primary_right_btn)
    TextView toolbarPrimaryRb;

    /**
     * These are set only by readArguments and read on each confirm click; no input on this screen
     * edits them.
     */
    String phone;
    String code;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_findpwd);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Without arguments both fields stay null, so each confirm click stops at the phone check
        // in validateInput.
        if (arguments != null) {
            phone = arguments.getString("phone");
            code = arguments.getString("code");
        }
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The register layout's header texts are replaced so the screen reads as the recovery
        // completion step.
        regTopTitle.setText(getString(R.string.tips_findpwd_complete_tip));
        regTopDesc.setText(getString(R.string.tips_findpwd_complete_desc));


        // The input bound to login_phone_number becomes the new-password field. Its text is
        // masked, and LengthFilter drops any character typed past 18.
        newPwdEt.setMaxCharacters(0);
        newPwdEt.setHint(getString(R.string.hint_new_pwd));
        newPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEt.setFloatingLabelText(getString(R.string.hint_new_pwd));
        newPwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // This field gets the same masking and 18-character cap, so both entries accept the same
        // text.
        againPwdEt.setMaxCharacters(0);
        againPwdEt.setHint(getString(R.string.hint_reinput));
        againPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        againPwdEt.setFloatingLabelText(getString(R.string.hint_reinput));
        againPwdEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});


        regTv.setEnabled(true);
        // Both fields are read fresh on every click. A request is sent only when validateInput
        // returns true.
        regTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = newPwdEt.getText().toString();
                String againPwd = againPwdEt.getText().toString();

                if (validateInput(phone, code, pwd, againPwd)) {
                    submitFindPwd(phone, pwd, code);
                }
            }
        });
        regTv.setText(getString(R.string.btn_user_compelete));

        // GONE hides the toolbar's right button and also frees its space.
        toolbarPrimaryRb.setVisibility(View.GONE);

    }

    protected void initListeners() {

    }

    /**
     * This parameterless overload is separate from initData(Bundle), which holds the setup.
     */
    protected void initData() {

    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own toast and returns false.
     * Strength is checked before the match, so a weak password that also differs from its retyped
     * copy reports only the strength message.
     */
    final boolean validateInput(String phone, String vericode, String pwd, String againPwd) {
        if (CommonUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.tips_reg_needphone));
            return false;
        } else if (CommonUtils.isEmpty(vericode)) {
            showToast(getResources().getString(R.string.tips_reg_needvericode));
            return false;
        } else if (CommonUtils.isEmpty(pwd)) {
            showToast(getResources().getString(R.string.tips_reg_needpwd));
            return false;
        } else if (CommonUtils.isEmpty(againPwd)) {
            showToast(getResources().getString(R.string.tips_pwd_again));
            return false;
        } else if (!CommonUtils.isValidPassword(pwd)) {
            showToast(getResources().getString(R.string.tips_must_input_high_secret_passwd));
            return false;
        } else if (!againPwd.equals(pwd)) {
            showToast(getResources().getString(R.string.tips_pwd_no_match));
            return false;
        } else {
            return true;
        }
    }

    private void submitFindPwd(final String phone, final String pwd, final String code) {
        // The listener passed here decides what the screen does when the request completes.
        getApiAction().findPwd(className, phone, pwd, code, new ApiCallBackListener() {

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestEnd() {

            }

            // The response content is not read; reaching onSuccess alone counts as the password
            // being set.
            @Override
            public void onSuccess(Object response) {
                handleSuccess((ApiResponse) response);
            }

            @SuppressWarnings("unchecked")
            public void handleSuccess(ApiResponse<Object> apiResponse) {
                showToast(getString(R.string.tips_set_success));
                // Result code 200 lets the launching screen tell a completed reset from a back
                // press, which leaves the default result.
                setResult(200);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // When isEmpty reports the message as empty, no toast appears and the screen stays
                // open for another try.
                if (!CommonUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
            }
        });
    }

}
