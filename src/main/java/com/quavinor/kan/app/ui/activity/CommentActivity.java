/*
 * Screen for entering a comment. readArguments stores the session and project ids from the launch
 * bundle, and initData opens the keyboard on the text field after a delay and wires the commit
 * button to postComment. postComment sends the typed text with the project id through the API. On
 * success it shows a toast, posts an EventCenter with code 4111 on the default EventBus and closes
 * the screen; on failure it shows the error and stays open.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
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
import com.quavinor.kan.library.utils.InputMethodUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

import org.greenrobot.eventbus.EventBus;

public class CommentActivity extends BaseSwipeBackActivity {

    @Bind(R.id.comment_edit_btn)
    EditText commentEdit;

    @Bind(R.id.comment_commit_btn)
    Button commentCommitBtn;

    private int sessionId;
    private int projectId;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "评论";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Bundle.getInt yields 0 for a missing key, so an absent id becomes 0 rather than an
        // error.
        sessionId=bundle.getInt("KEY_BUNDLE_SESSION_ID");
        projectId=bundle.getInt("KEY_BUNDLE_PROJECT_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Open the soft keyboard shortly after the screen appears
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted to the main looper with a 500 ms delay; commentEdit must already be
                // bound, which initData also relies on when it uses commentCommitBtn directly.
                InputMethodUtils.with(CommentActivity.this).showSoftInput(commentEdit);
            }
        }, 500);
        commentCommitBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                postComment();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    protected void onBackEvent() {

    }

    /**
     * Nothing is received here, so onEventReceived stays empty.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    /**
     * Empty text never reaches the API; the user gets a toast instead. The request passes
     * className first, the project id in the third slot, the comment text in the seventh, and
     * zeros or null in the other slots.
     */
    private void postComment() {
        String comment=this.commentEdit.getText().toString();
        if(!CommonUtils.isEmpty(comment)){
            getApiAction().postComment(className, 0, this.projectId, 0, 0, null, comment, new ApiCallBackListener<ApiResponse<Object>>() {
                @Override
                public void onSuccess(ApiResponse<Object> data) {
                    showToast("提交成功!");
                    // Posted before finish(); this screen does not listen on the bus, so the code
                    // 4111 is meant for subscribers elsewhere.
                    EventBus.getDefault().post(new EventCenter(4111));
                    CommentActivity.this.finish();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // The typed text stays in the field, so another tap on the button resends it.
                    showToast("提交失败: " + errorMsg);
                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestEnd() {

                }
            });
        }else{
            this.showToast("评论的内容不能为空");
        }
    }
}
