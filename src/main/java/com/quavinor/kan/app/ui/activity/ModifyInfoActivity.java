/*
 * Edits one profile field, prefilled with the text passed in. The save button trims the input,
 * validates it and sends the change; only the nickname case (1001) is handled, so any other value
 * makes saving do nothing. After the server accepts, the stored user gets the new name and is
 * saved before 100026 is posted and the screen closes. A failure shows a toast and keeps the
 * screen open for another try.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.UserEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.UserDataHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits one field of the profile, opened with KEY_BUNDLE_CONTENT (the current text) and
 * KEY_BUNDLE_MODIFY_WHAT (1001: the nickname). On success the stored user is updated, 100026
 * tells the profile screens and this screen closes.
 */
public class ModifyInfoActivity extends BaseSwipeBackActivity {

    /** the nickname */
    private static final int MODIFY_NICKNAME = 1001;

    /**
     * Input and save button, looked up in initData.
     */
    EditText mContentEdit;
    Button mSaveBtn;

    String content;
    /**
     * Stays 1001 if the extra is missing, because of the default given to getInt.
     */
    int modifyWhat = MODIFY_NICKNAME;

    @Override
    protected void readArguments(Bundle extras) {
        // null when absent, which leaves the field empty.
        content = extras.getString("KEY_BUNDLE_CONTENT");
        modifyWhat = extras.getInt("KEY_BUNDLE_MODIFY_WHAT", MODIFY_NICKNAME);
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // The title is the nickname one whatever modifyWhat holds.
        return getString(R.string.title_modify_nickname);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContentEdit = (EditText) findViewById(R.id.modify_info_edit);
        mSaveBtn = (Button) findViewById(R.id.modify_info_save_btn);

        if (!CommonUtils.isEmpty(content)) {
            mContentEdit.setText(content);
            // Puts the cursor after the text; for example, "Tom" places it at 3.
            mContentEdit.setSelection(content.length());
        }
        mSaveBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // Trimmed, so a whitespace-only name fails the empty check.
                String text = mContentEdit.getText().toString().trim();
                if (modifyWhat == MODIFY_NICKNAME && validateNickName(text)) {
                    changeNickName(text);
                }
            }
        });
    }

    /** Not empty, and at most 20 counting a Chinese character as 2. */
    private boolean validateNickName(String name) {
        // Empty is checked before length, so an empty name gets the empty tip only.
        if (CommonUtils.isEmpty(name)) {
            showToast(getString(R.string.tips_nickname_empty));
        } else if (!DisplayUtils.isWithinLength(name)) {
            showToast(getString(R.string.tips_nickname_too_long));
        } else {
            return true;
        }
        return false;
    }

    private void changeNickName(final String name) {
        getApiAction().changeUserName(className, name, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                // The stored user is updated only after the server accepts. Saving it before
                // 100026 is posted lets screens that reread the stored user show the new name.
                UserEntity user = UserDataHelper.getInstance().getUser();
                user.setNickName(name);
                UserDataHelper.getInstance().saveUser(user);
                showToast(getString(R.string.tips_modify_success));
                EventBus.getDefault().post(new EventCenter(100026));
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server's message is shown when there is one, and a generic failure tip
                // otherwise.
                showToast(CommonUtils.isEmpty(msg) ? getString(R.string.tips_modify_failed) : msg);
            }
        });
    }
}
