/*
 * Drives a change of phone in three server calls: a code for the bound phone, a code for a typed
 * new phone, then resetPhone with both codes. oldPhone is read once from the stored user in
 * initData and serves both as the target of the first code and as the first resetPhone argument.
 * Each code button has its own CountDownTimer field, so the two countdowns run apart and onDestroy
 * cancels both. Submit checks the old code, the new phone and the new code in that order and stops
 * at the first gap.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes the bound phone of a user who has one (UserInfoActivity opens it with no extras): a
 * code sent to the bound phone (verify-code type 3) and one sent to the new phone (type 4), then
 * resetPhone. On success the stored user takes the new phone, 100026 tells the profile screens
 * and this screen closes. Users without a phone bind one through VerifyPhoneActivity instead.
 */
public class BindPhoneActivity extends BaseSwipeBackActivity {

    /** getVerifyCode types: update_phone/code (to the bound phone), update_phone/code/new */
    private static final int CODE_TYPE_OLD_PHONE = 3;
    private static final int CODE_TYPE_NEW_PHONE = 4;
    /**
     * Sixty seconds; with the 1000 ms tick in startCountdown the button shows the remaining whole
     * seconds, e.g. 42,800 ms left shows (42).
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;

    TextView mOldPhoneText;
    EditText mOldCodeEdit;
    Button mOldCodeBtn;
    EditText mNewPhoneEdit;
    EditText mNewCodeEdit;
    Button mNewCodeBtn;
    Button mSubmitBtn;

    /**
     * Set in initData from the stored user, not from any input, and kept for the whole screen, so
     * resetPhone always names the phone the user had when the screen opened.
     */
    String oldPhone;
    /**
     * Held so onDestroy can cancel them; each requestCode call replaces the field for its button
     * with the new timer.
     */
    CountDownTimer oldCodeTimer;
    CountDownTimer newCodeTimer;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_change_phone);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mOldPhoneText = (TextView) findViewById(R.id.bind_phone_old_phone);
        mOldCodeEdit = (EditText) findViewById(R.id.bind_phone_old_code_edit);
        mOldCodeBtn = (Button) findViewById(R.id.bind_phone_old_code_btn);
        mNewPhoneEdit = (EditText) findViewById(R.id.bind_phone_new_phone_edit);
        mNewCodeEdit = (EditText) findViewById(R.id.bind_phone_new_code_edit);
        mNewCodeBtn = (Button) findViewById(R.id.bind_phone_new_code_btn);
        mSubmitBtn = (Button) findViewById(R.id.bind_phone_submit_btn);

        // getUser() is dereferenced directly, so a stored user must exist before this screen
        // opens.
        oldPhone = UserDataHelper.getInstance().getUser().getPhoneNumber();
        mOldPhoneText.setText(getString(R.string.label_current_phone, oldPhone));

        mOldCodeBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // The first code always goes to the stored phone; nothing the user types changes
                // where it is sent.
                requestCode(oldPhone, CODE_TYPE_OLD_PHONE);
            }
        });
        mNewCodeBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Trimmed so surrounding spaces do not fail the phone check or reach the server.
                String newPhone = mNewPhoneEdit.getText().toString().trim();
                if (validateNewPhone(newPhone)) {
                    requestCode(newPhone, CODE_TYPE_NEW_PHONE);
                }
            }
        });
        mSubmitBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                String oldCode = mOldCodeEdit.getText().toString().trim();
                String newPhone = mNewPhoneEdit.getText().toString().trim();
                String newCode = mNewCodeEdit.getText().toString().trim();
                // The old code is checked before the new phone, so with both missing only the code
                // tip is shown.
                if (CommonUtils.isEmpty(oldCode)) {
                    showToast(getString(R.string.tips_reg_needvericode));
                } else if (validateNewPhone(newPhone)) {
                    if (CommonUtils.isEmpty(newCode)) {
                        showToast(getString(R.string.tips_reg_needvericode));
                    } else {
                        resetPhone(oldCode, newPhone, newCode);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled after super.onDestroy so no further onTick or onFinish touches the buttons of
        // a closed screen.
        cancelTimer(oldCodeTimer);
        cancelTimer(newCodeTimer);
    }

    /** Only the first failed check shows a tip. */
    private boolean validateNewPhone(String newPhone) {
        if (CommonUtils.isEmpty(newPhone)) {
            showToast(getString(R.string.tips_reg_needphone));
        } else if (!CommonUtils.isPhoneNumber(newPhone)) {
            showToast(getString(R.string.tips_must_input_right_phone_number));
        } else {
            return true;
        }
        return false;
    }

    /** Sends a code to phone; its button counts 60 s down, and is given back when sending fails. */
    private void requestCode(String phone, final int codeType) {
        // Any type other than CODE_TYPE_OLD_PHONE maps to the new-phone button.
        final Button button = codeType == CODE_TYPE_OLD_PHONE ? mOldCodeBtn : mNewCodeBtn;
        // The countdown starts before the request is sent, so the button is already disabled while
        // the call is in flight and a second tap cannot send a second code.
        final CountDownTimer timer = startCountdown(button);
        if (codeType == CODE_TYPE_OLD_PHONE) {
            oldCodeTimer = timer;
        } else {
            newCodeTimer = timer;
        }
        getApiAction().getVerifyCode(className, phone, codeType, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                showToast(getString(R.string.tips_msg_send_success));
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                // Only the timer made for this request is cancelled, and the button is usable
                // again at once instead of after the full minute.
                cancelTimer(timer);
                resetCodeButton(button);
            }
        });
    }

    private CountDownTimer startCountdown(final Button button) {
        // Disabled here and re-enabled only by resetCodeButton, either from onFinish or from a
        // failed request.
        button.setEnabled(false);
        return new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Text is the label plus the seconds in brackets, computed by integer division of
                // the remaining milliseconds.
                button.setText(getString(R.string.btn_get_verifycode) + "(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                resetCodeButton(button);
            }
        }.start();
    }

    private void resetCodeButton(Button button) {
        // Guards against a null button; both callers pass one of the two code buttons.
        if (button != null) {
            button.setEnabled(true);
            button.setText(getString(R.string.btn_get_verifycode));
        }
    }

    private void cancelTimer(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void resetPhone(String oldCode, final String newPhone, String newCode) {
        // ApiActionImpl.resetPhone takes (oldPhone, oldCode, newPhone, newCode), whatever names
        // the interface gives them
        getApiAction().resetPhone(className, oldPhone, oldCode, newPhone, newCode, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                // The stored user is updated only after the server accepts, so other screens
                // reading UserDataHelper see the new phone.
                UserEntity user = UserDataHelper.getInstance().getUser();
                user.setPhoneNumber(newPhone);
                UserDataHelper.getInstance().saveUser(user);
                showToast(getString(R.string.tips_change_phone_success));
                // Posted before finish so listening profile screens refresh while this screen
                // closes.
                EventBus.getDefault().post(new EventCenter(100026));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }
}
