/*
 * Lets the user request a verification code for a phone number, then go on to the next screen with
 * the phone and code. The title passed in the extras picks the type sent with the code request.
 * Tapping the code button sends the request and starts a once-a-second Timer. The Timer's task
 * posts the remaining seconds to a Handler, which disables the button and shows the count, then
 * restores it when the count runs down. Next validates both fields and opens the following
 * activity for request code 200; a result of 200 stops the timer and closes this one.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.quavinor.kan.library.utils.NoneFastClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class VerifyPhoneFindPwdActivity extends BaseSwipeBackActivity {

    /**
     * Extras keys for the phone and code handed to RegisterActivity or FindPwdActivity.
     */
    public static final String BUNDLE_KEY_PHONE = "phone";

    public static final String BUNDLE_KEY_CODE = "code";

    @Bind(R.id.login_phone_number)
    MaterialEditText phoneEt;

    @Bind(R.id.login_password)
    MaterialEditText codeEt;

    @Bind(R.id.toolbar_primary_right_btn)
    TextView toolbarPrimaryRb;

    @Bind(R.id.login_confirm_btn)
    Button getCodeTv;

    private Timer timer;

    private int secondsLeft;

    /**
     * Created in initData; it receives the countdown messages, so button updates run on the
     * handler's thread instead of the Timer's thread.
     */
    private Handler handler;

    private String title = "";

    // 0: register, 1: find password, 2: bind phone
    private int type = 0;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // With no extras, or with a title matching neither string, type stays 0; a missing "title"
        // key leaves title null.
        if (extras != null) {
            title = extras.getString("title");
            if (getString(R.string.title_findpwd).equals(title)) {
                type = 1;
            } else if (getString(R.string.title_bindphone).equals(title)) {
                type = 2;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    int time = msg.arg1;
                    // Example: countTime starts at 60 and its first run, with no delay, sends 59,
                    // so the button shows the label with (59). When a message carries 1, the else
                    // branch restores the button and stops the timer, so (1) is never shown.
                    if (time > 1) {
                        getCodeTv.setText(getResources().getString(R.string.btn_get_verifycode) + "(" + time + ")");
                        getCodeTv.setEnabled(false);
                    } else {
                        setGetCodeTvEnable();
                    }
                }
            }
        };

        setGetCodeTvEnable();
        toolbarPrimaryRb.setVisibility(View.VISIBLE);
        toolbarPrimaryRb.setText(getString(R.string.btn_next));
        // Bind-phone mode sends different extras keys plus a type of 200 to ChangePwdActivity. The
        // other modes go to RegisterActivity when the title is the register title, and to
        // FindPwdActivity otherwise.
        if (type != 2) {
            toolbarPrimaryRb.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View view) {
                    String phone = phoneEt.getText().toString();
                    String code = codeEt.getText().toString();
                    if (checkInfo(phone, code)) {
                        Bundle args = new Bundle();
                        args.putString(BUNDLE_KEY_PHONE, phone);
                        args.putString(BUNDLE_KEY_CODE, code);
                        if (getString(R.string.title_register).equals(title)) {
                            openActivityForResult(RegisterActivity.class, 200, args);
                        } else {
                            openActivityForResult(FindPwdActivity.class, 200, args);
                        }
                    }
                }
            });
        } else {
            toolbarPrimaryRb.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View view) {
                    String phone = phoneEt.getText().toString();
                    String code = codeEt.getText().toString();
                    if (checkInfo(phone, code)) {
                        Bundle args = new Bundle();
                        args.putInt("KEY_BUNDLE_TYPE", 200);
                        args.putString("KEY_BUNDLE_PHONE", phone);
                        args.putString("KEY_BUNDLE_CODE", code);
                        openActivityForResult(ChangePwdActivity.class, 200, args);
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }


    protected void onBackEvent() {

    }

    private void countTime() {
        // Each call restarts the count at 60 and reuses the existing Timer if one is still set;
        // the task fires at once and then every 1000 ms.
        secondsLeft = 60;
        if (timer == null) {
            timer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                secondsLeft--;

                Message msg = handler.obtainMessage();
                msg.arg1 = secondsLeft;
                handler.sendMessage(msg);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    private void setGetCodeTvEnable() {
        // Cancelling also drops the Timer reference, so the next countTime creates a new one,
        // because a cancelled Timer cannot schedule more tasks.
        stopTimer();

        if (getCodeTv != null) {
            getCodeTv.setEnabled(true);
            getCodeTv.setText(getResources().getString(R.string.btn_get_verifycode));
            // The listener is replaced on every call; it only checks for an empty phone here, and
            // getRegCode checks the format.
            getCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = phoneEt.getText().toString();
                    if (CommonUtils.isEmpty(phone)) {
                        showToast(getResources().getString(R.string.tips_reg_needphone));
                    } else {
                        getRegCode(phone);
                    }
                }
            });
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private boolean checkInfo(String phone, String code) {
        // Checks run in order and only the first failure shows a toast; the result is true only
        // when the phone is non-empty, passes isPhoneNumber and the code is non-empty.
        boolean res = false;
        if (CommonUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.tips_reg_needphone));
        } else if (!(CommonUtils.isPhoneNumber(phone))) {
            showToast(getResources().getString(R.string.tips_must_input_right_phone_number));
        } else if (CommonUtils.isEmpty(code)) {
            showToast(getResources().getString(R.string.tips_reg_needvericode));
        } else {
            res = true;
        }
        return res;
    }

    private void getRegCode(String phone) {
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getResources().getString(R.string.tips_must_input_right_phone_number));
        } else {
            getCodeTv.setEnabled(false);
            getApiAction().getVerifyCode(className, phone, type, new ApiCallBackListener<ApiResponse<Object>>() {
                @Override
                public void onRequestStart() {
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (!(CommonUtils.isEmpty(errorMsg))) {
                        showToast(errorMsg);
                    }
                    // A failed request ends the countdown early and gives the user the button
                    // back.
                    setGetCodeTvEnable();
                }

                @Override
                public void onRequestEnd() {
                }

                @Override
                public void onSuccess(ApiResponse<Object> response) {
                    showToast(getString(R.string.tips_msg_send_success));
                }
            });

            // The countdown starts as soon as the request is issued, without waiting for
            // onSuccess.
            countTime();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200 with result 200 closes this screen; any other result leaves it
        // open with its countdown still running.
        if (requestCode == 200
                && resultCode == 200) {
            stopTimer();
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer so its task does not keep posting to the handler after the activity is
        // gone.
        stopTimer();
    }
}
