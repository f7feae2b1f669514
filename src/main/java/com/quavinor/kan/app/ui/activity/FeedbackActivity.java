/*
 * Feedback screen with a text field and a submit button. Submitting sends the text through
 * getApiAction().feedback. On success it shows a toast and closes; on failure it shows the failure
 * tip followed by the server's message. Three exact command texts, matched ignoring case, also
 * switch the server environment: the choice is saved to shared preferences, applied through
 * Env.setEnvironment, and the stored authorization is cleared before the text is sent like any
 * other feedback.
 */
package com.quavinor.kan.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.Env;
import com.quavinor.kan.utils.TokenHelper;

public class FeedbackActivity extends BaseSwipeBackActivity {

    @Bind(R.id.comment_edit_btn)
    EditText commentEdit;
    @Bind(R.id.comment_commit_btn)
    Button commentCommitBtn;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_feedback);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Submitting is wired to this button only.
        commentCommitBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    protected void releaseResources() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    final void submitFeedback() {
        String feedback = commentEdit.getText().toString();
        // Text that CommonUtils.isEmpty reports as empty shows a toast with an empty message and
        // sends nothing.
        if (CommonUtils.isEmpty(feedback)) {
            showToast("");
        } else {
            {// special feedback texts switch the server environment
                // The preferences are opened for every non-empty text, but they are written only
                // when the text matches one of the three commands.
                SharedPreferences prefs = getSharedPreferences("SHARED_PREFS_NAME",
                        MODE_PRIVATE);
                if (feedback.equalsIgnoreCase("##开启测试环境##")) {
                    // commit writes synchronously, so the new environment is already stored when
                    // the toast asks the user to restart the app.
                    prefs.edit().putString("ENV_CONFIG_KEY",
                            getResources().getString(R.string.env_inner_dev)).commit();
                    Env.setEnvironment(this,
                            getResources().getString(R.string.env_inner_dev));
                    // Each of the three switches clears the stored authorization entity.
                    TokenHelper.getInstance().clearAuthorizeEntity();
                    showToast("开启测试环境成功,请杀掉应用重新进入");
                } else if (feedback.equalsIgnoreCase("##开启准生产环境##")) {
                    prefs.edit().putString("ENV_CONFIG_KEY",
                            getResources().getString(R.string.env_outer_dev)).commit();
                    Env.setEnvironment(this,
                            getResources().getString(R.string.env_outer_dev));
                    TokenHelper.getInstance().clearAuthorizeEntity();
                    showToast("开启准生产环境成功,请杀掉应用重新进入");
                } else if (feedback.equalsIgnoreCase("##开启生产环境##")) {
                    prefs.edit().putString("ENV_CONFIG_KEY",
                            getResources().getString(R.string.env_product)).commit();
                    Env.setEnvironment(this,
                            getResources().getString(R.string.env_product));
                    TokenHelper.getInstance().clearAuthorizeEntity();
                    showToast("开启生产环境成功,请杀掉应用重新进入");
                }
            }
            // This runs for every non-empty text, environment commands included.
            getApiAction().feedback(className, feedback, new ApiCallBackListener<ApiResponse<Object>>() {
                @Override
                public void onSuccess(ApiResponse<Object> response) {
                    handleResponse(response);
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    // The failure toast is the commit-failed tip with errorMessage appended; the
                    // screen stays open so the text can be sent again.
                    FeedbackActivity.this.showToast(FeedbackActivity.this.getString(R.string.tips_commit_failed) + errorMessage);
                }

                @Override
                public void onRequestStart() {
                }

                @Override
                public void onRequestEnd() {
                }

                public void handleResponse(ApiResponse<Object> response) {
                    // Any success response counts as accepted: the toast shows and the screen
                    // closes without looking at the response body.
                    FeedbackActivity.this.showToast(FeedbackActivity.this.getString(R.string.tips_feedback_success));
                    FeedbackActivity.this.finish();
                }
            });
        }
    }
}
