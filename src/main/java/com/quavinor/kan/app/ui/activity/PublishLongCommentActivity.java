/*
 * Posts a long comment for one project. The title bar's right button becomes the publish button,
 * and publish sends the trimmed text through postAppCommentLong. On success, a toast is shown,
 * event 100037 is posted on the default EventBus, the keyboard is hidden and the page finishes. On
 * failure, only the server message is shown.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResCommentLong;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes a long comment (长评) on the project KEY_BUNDLE_PROJECT_ID, whose name
 * KEY_BUNDLE_PROJECT_TITLE heads the page. Once the server has it, event 100037 asks the project
 * page to reload its long comments and this page closes.
 */
public class PublishLongCommentActivity extends BaseSwipeBackActivity {

    public static final String KEY_BUNDLE_PROJECT_ID = "KEY_BUNDLE_PROJECT_ID";
    public static final String KEY_BUNDLE_PROJECT_TITLE = "KEY_BUNDLE_PROJECT_TITLE";
    public static final String KEY_BUNDLE_MY_SCORE = "KEY_BUNDLE_MY_SCORE";

    private int projectId;
    private String projectTitle;
    private EditText contentEdit;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_publish_long_comment);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // A missing project id reads as 0, the Bundle default, and that 0 is what
        // postAppCommentLong receives.
        projectId = extras.getInt(KEY_BUNDLE_PROJECT_ID);
        projectTitle = extras.getString(KEY_BUNDLE_PROJECT_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_long_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DisplayUtils.setTextOrEmpty((TextView) findViewById(R.id.publish_long_comment_project_title), projectTitle);
        contentEdit = (EditText) findViewById(R.id.publish_long_comment_content);
        // rightButton belongs to the base title bar. It is hidden unless this page shows it and
        // relabels it as publish.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.btn_publish);
        // Taps go through NoneFastClickListener's OnNoneFastClick rather than onClick, and publish
        // is called from there.
        rightButton.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        // The text is trimmed before both the check and the send, so whitespace-only input counts
        // as empty and never reaches the server.
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            showToast(getString(R.string.tips_long_comment_empty));
            return;
        }
        getApiAction().postAppCommentLong(className, projectId, content, new ApiCallBackListener<ApiResponse<ResCommentLong>>() {
            @Override
            public void onSuccess(ApiResponse<ResCommentLong> response) {
                showToast(getString(R.string.tips_publish_success));
                // The event is posted before finish, so the page listening for 100037 can reload
                // while this one closes.
                EventBus.getDefault().post(new EventCenter(100037));
                hiddenInputSoft();
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The page stays open with the text kept, so the user can tap publish again.
                showToast(msg);
            }
        });
    }
}
