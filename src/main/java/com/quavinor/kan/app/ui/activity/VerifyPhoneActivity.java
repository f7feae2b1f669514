/*
 * Drives one phone-verification screen in three modes chosen from the title passed in the
 * arguments: register, find password or bind phone. initData reads actionType, set by
 * readArguments, to attach exactly one flow to the toolbar's next button. The get-code button
 * sends a code request and starts a 60-second countdown on a Timer thread. Its ticks reach the
 * views through timeoutHandler and keep the button disabled until the count runs out or the
 * request fails. The next button has the server check phone and code, then opens the mode's
 * follow-up screen for result, and a result of 200 from it closes this screen.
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

/**
 * 验证手机号码页面（注册、找回密码、绑定手机）
 */
public class VerifyPhoneActivity extends BaseSwipeBackActivity {

    @Bind(R.id.toolbar_primary_right_btn)
    TextView toolbarPrimaryRb;
    // 手机号输入框
    @Bind(R.id.login_phone_number)
    MaterialEditText phoneEt;
    // 验证码输入框
    @Bind(R.id.login_password)
    MaterialEditText codeEt;
    // 获取验证码按钮
    @Bind(R.id.login_confirm_btn)
    Button getCodeTv;

    /**
     * Built with the no-argument constructor in initData, so it is bound to the looper of the
     * thread running initData. Timer ticks post through it so view updates run there instead of on
     * the timer thread.
     */
    Handler timeoutHandler;
    /**
     * Created lazily by startCountdown and nulled by cancelCountdown. A cancelled Timer cannot
     * schedule new tasks, so nulling it forces a fresh one next time.
     */
    private Timer countdownTimer;
    /**
     * Decremented once per tick on the timer thread and copied into each message's arg1.
     */
    int countdownSeconds;
    private String title = "";
    private int actionType = 0;//0:注册 1：忘记密码 2：绑定手机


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
    protected void readArguments(Bundle bundle) {

        if (bundle != null) {
            // Compared against string resources, so the caller must pass exactly one of those
            // titles. Any other value, including null, leaves actionType at 0, which wires the
            // register flow.
            title = bundle.getString("title");
            if (getString(R.string.title_register).equals(title)) {
                actionType = 0;
            } else if (getString(R.string.title_findpwd).equals(title)) {
                actionType = 1;
            } else if (getString(R.string.title_bindphone).equals(title)) {
                actionType = 2;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each message carries the seconds left in arg1. Example: the first tick fires at once
        // with 59 and shows "(59)"; 58 seconds later a tick carries 1, which fails the > 1 test
        // and resets the button, cancelling the timer.
        timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    int secondsLeft = msg.arg1;
                    if (secondsLeft > 1) {
                        // 还没到一分钟，显示当前秒数
                        getCodeTv.setText(getResources().getString(R.string.btn_get_verifycode) + "(" + secondsLeft + ")");
                        getCodeTv.setEnabled(false);
                    } else {
                        // 超过一分钟或初始状态，显示获取验证码
                        resetGetCodeButton();
                    }
                }
            }
        };
        // Puts the button in its idle state and installs its click listener; before this call the
        // button has no listener from this class.
        resetGetCodeButton();

        // The right toolbar button is shown and labelled for every mode, but it gets a click
        // listener only when actionType is 0, 1 or 2.
        toolbarPrimaryRb.setVisibility(View.VISIBLE);
        toolbarPrimaryRb.setText(getString(R.string.btn_next));

        if (actionType == 0) {
            toolbarPrimaryRb.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    // Text is read at click time and captured as final, so the API callback passes
                    // on the same values that were validated.
                    final String phoneNum = phoneEt.getText().toString();
                    final String verifyCode = codeEt.getText().toString();
                    if (validateInput(phoneNum, verifyCode)) {
                        // register_code names the code type for the server check. onSuccess
                        // ignores the response body and passes on only the phone and code.
                        getApiAction().queryCodeValidate(className, phoneNum, verifyCode, "register_code", new ApiCallBackListener() {
                            @Override
                            public void onSuccess(Object response) {
                                navigateToRegister((ApiResponse) response);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onRequestStart() {

                            }

                            @Override
                            public void onRequestEnd() {

                            }

                            void navigateToRegister(ApiResponse<Object> response) {

                                Bundle bundle = new Bundle();
                                bundle.putString("phone", phoneNum);
                                bundle.putString("code", verifyCode);
                                // Request code 200 matches the check in onActivityResult, so a
                                // result code of 200 from RegisterActivity closes this screen.
                                openActivityForResult(RegisterActivity.class, 200, bundle);
                            }
                        });


                    }
                }
            });
        } else if (actionType == 1) {
            toolbarPrimaryRb.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    final String phoneNum = phoneEt.getText().toString();
                    final String verifyCode = codeEt.getText().toString();
                    if (validateInput(phoneNum, verifyCode)) {
                        // Same as the register flow, but checks find_password_code and opens
                        // FindPwdActivity.
                        getApiAction().queryCodeValidate(className, phoneNum, verifyCode, "find_password_code", new ApiCallBackListener() {
                            @Override
                            public void onSuccess(Object response) {
                                navigateToFindPwd((ApiResponse) response);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onRequestStart() {

                            }

                            @Override
                            public void onRequestEnd() {

                            }

                            void navigateToFindPwd(ApiResponse<Object> response) {
                                Bundle bundle = new Bundle();
                                bundle.putString("phone", phoneNum);
                                bundle.putString("code", verifyCode);
                                openActivityForResult(FindPwdActivity.class, 200, bundle);
                            }
                        });


                    }
                }
            });
        } else if (actionType == 2) {
            toolbarPrimaryRb.setOnClickListener(new NoneFastClickListener() {
                @Override
                public void OnNoneFastClick(View v) {
                    final String phoneNum = phoneEt.getText().toString();
                    final String verifyCode = codeEt.getText().toString();
                    if (validateInput(phoneNum, verifyCode)) {
                        // Checks bind_code; the destination here is ChangePwdActivity.
                        getApiAction().queryCodeValidate(className, phoneNum, verifyCode, "bind_code", new ApiCallBackListener() {
                            @Override
                            public void onSuccess(Object response) {
                                navigateToChangePwd((ApiResponse) response);
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                showToast(msg);
                            }

                            @Override
                            public void onRequestStart() {

                            }

                            @Override
                            public void onRequestEnd() {

                            }

                            void navigateToChangePwd(ApiResponse<Object> response) {
                                //跳转到修改密码页面
                                Bundle bundle = new Bundle();
                                // ChangePwdActivity gets its data under KEY_BUNDLE_ keys rather
                                // than the phone and code keys used by the other two flows, plus a
                                // type value of 200.
                                bundle.putInt("KEY_BUNDLE_TYPE", 200);
                                bundle.putString("KEY_BUNDLE_PHONE", phoneNum);
                                bundle.putString("KEY_BUNDLE_CODE", verifyCode);
                                openActivityForResult(ChangePwdActivity.class, 200, bundle);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }

    protected void onPostLoad() {

    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    /**
     * Resets the count to 60 and schedules a tick with no initial delay and a 1000 ms period, so
     * the first update arrives at once showing 59.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        if (this.countdownTimer == null) {
            this.countdownTimer = new Timer();
        }
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, which is why the value goes through a message
                // instead of touching views here.
                countdownSeconds--;
                Message msg = timeoutHandler.obtainMessage();
                msg.arg1 = countdownSeconds;
                timeoutHandler.sendMessage(msg);
            }
        };
        countdownTimer.schedule(tt, 0, 1000);
    }

    final void resetGetCodeButton() {
        // Cancelling first stops the timer from producing further ticks that would disable the
        // button again.
        cancelCountdown();
        // When getCodeTv is null, only the timer is cancelled.
        if (getCodeTv != null) {
            getCodeTv.setEnabled(true);
            getCodeTv.setText(getResources().getString(R.string.btn_get_verifycode));
            // The listener rejects only an empty number; the format check is left to
            // requestVerifyCode.
            getCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phoneNum = phoneEt.getText().toString();
                    if (CommonUtils.isEmpty(phoneNum)) {
                        showToast(getResources().getString(R.string.tips_reg_needphone));
                        return;
                    }
                    requestVerifyCode(phoneNum);
                }
            });
        }
    }


    private void cancelCountdown() {
        if (countdownTimer != null) {
            // cancel stops future runs, and the field is then nulled so startCountdown builds a
            // new Timer.
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }


    /**
     * 验证输入数据的合法性
     *
     * @param phoneNum   手机号
     * @param verifyCode 验证码
     * @return true，数据合法；false：数据非法
     */
    private boolean validateInput(String phoneNum, String verifyCode) {
        boolean isValid = false;
        // Checks stop at the first failure and show only that toast, in this order: empty phone,
        // then phone format, then empty code.
        if (CommonUtils.isEmpty(phoneNum)) {
            showToast(getResources().getString(R.string.tips_reg_needphone));
        } else if (!CommonUtils.isPhoneNumber(phoneNum)) {
            showToast(getResources().getString(R.string.tips_must_input_right_phone_number));
        } else if (CommonUtils.isEmpty(verifyCode)) {
            showToast(getResources().getString(R.string.tips_reg_needvericode));
        } else {
            isValid = true;
        }

        return isValid;
    }


    /**
     * 请求网络，获得验证码
     *
     * @param phoneNum 手机号
     */
    final void requestVerifyCode(String phoneNum) {
        if (!CommonUtils.isPhoneNumber(phoneNum)) {
            showToast(getResources().getString(R.string.tips_must_input_right_phone_number));
        } else {
            // Disabled before the request is sent so taps cannot send another request meanwhile; a
            // failure or the end of the countdown enables it again.
            getCodeTv.setEnabled(false);
            // 请求网络获得验证码
            getApiAction().getVerifyCode(className, phoneNum, actionType, new ApiCallBackListener() {
                @Override
                public void onSuccess(Object response) {
                    showSendSuccess((ApiResponse) response);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    if (!CommonUtils.isEmpty(msg)) {
                        showToast(msg);
                    }
                    // A failed send resets the button, which also cancels the countdown started
                    // below, so the user can retry at once.
                    resetGetCodeButton();
                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }

                void showSendSuccess(ApiResponse<Object> response) {
                    showToast(getString(R.string.tips_msg_send_success));
                    return;
                }
            });
            // The countdown starts right after the request is issued, without waiting for success;
            // onSuccess only shows a toast.
            startCountdown();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must be 200. The request code is shared by all three navigation calls, and
        // the child screen must finish with result 200 for this screen to close. Any other result
        // leaves it open with its input intact.
        if (requestCode == 200 && resultCode == 200) {
            // Stops the timer before finishing so no ticks are posted to a closing screen.
            cancelCountdown();
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from sending further ticks after destruction.
        cancelCountdown();

    }
}
