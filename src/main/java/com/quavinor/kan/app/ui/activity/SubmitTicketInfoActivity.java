/*
 * Collects a ticket offer for one session and sends it as a single formatted text. initData binds
 * the price, quantity, phone and note fields and the submit button. submit requires the first
 * three to be filled in, fills format_ticket_offer with the session id and the four values, and
 * sends the result through the feedback call. The page closes only after a successful reply, and a
 * failure just shows the server message.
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
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

/**
 * 我要卖票: the user offers tickets of the session KEY_BUNDLE_LIVE_SHOW_ID (price, quantity,
 * phone, a note). The server has no ticket-offer call, so the offer goes to the operator through
 * the feedback call, as one line naming the session; the page closes once it is sent.
 */
public class SubmitTicketInfoActivity extends BaseSwipeBackActivity {

    public static final String KEY_BUNDLE_LIVE_SHOW_ID = "KEY_BUNDLE_LIVE_SHOW_ID";

    private int liveShowId;
    private EditText priceEdit;
    private EditText countEdit;
    private EditText phoneEdit;
    private EditText noteEdit;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_submit_ticket_info);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        // A missing session id reads as 0, the Bundle default, and is then written into the offer
        // text.
        liveShowId = extras.getInt(KEY_BUNDLE_LIVE_SHOW_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_ticket_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        priceEdit = (EditText) findViewById(R.id.submit_ticket_info_price);
        countEdit = (EditText) findViewById(R.id.submit_ticket_info_count);
        phoneEdit = (EditText) findViewById(R.id.submit_ticket_info_phone);
        noteEdit = (EditText) findViewById(R.id.submit_ticket_info_note);
        ((Button) findViewById(R.id.submit_ticket_info_submit)).setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String price = priceEdit.getText().toString().trim();
        String count = countEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Price, quantity and phone are required, while the note may be empty. The values are
        // checked only for being empty and are sent as typed, not parsed as numbers.
        if (CommonUtils.isEmpty(price) || CommonUtils.isEmpty(count) || CommonUtils.isEmpty(phone)) {
            showToast(getString(R.string.tips_ticket_info_incomplete));
            return;
        }
        // The arguments fill the format in this order: session id, price, quantity, phone, then
        // the trimmed note.
        String offer = getString(R.string.format_ticket_offer, liveShowId, price, count, phone, noteEdit.getText().toString().trim());
        getApiAction().feedback(className, offer, new ApiCallBackListener<ApiResponse<Object>>() {
            @Override
            public void onSuccess(ApiResponse<Object> response) {
                showToast(getString(R.string.tips_ticket_info_submitted));
                hiddenInputSoft();
                // The keyboard is hidden before finish, while the window is still present.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the fields keep their text, so tapping submit sends the same offer
                // again.
                showToast(msg);
            }
        });
    }
}
