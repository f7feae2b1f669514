/*
 * Shows a bell icon beside a text line that reports a message count. init styles the view,
 * inflates its layout and binds the two fields. setMsgCount fills the text and makes the view
 * visible, and hide takes it out of layout.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatMoreMsgView extends RelativeLayout {
    private boolean visible;

    public LiveChatMoreMsgView(Context context) {
        super(context);
        init(context);
        // The code-only constructor calls onFinishInflate itself, because the framework makes that
        // callback only after XML inflation.
        onFinishInflate();
    }

    public LiveChatMoreMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Bind(R.id.view_live_chat_onlookers_more_msg_bell)
    ImageView mLiveChatMoreMsgBell;

    @Bind(R.id.view_live_chat_onlookers_more_msg_content)
    TextView mLiveChatMoreMsgContent;

    public void init(Context context) {
        int right = (int) getResources().getDimension(R.dimen.live_chat_onlookers_more_msg_padding_right);
        setBackgroundResource(R.drawable.shape_live_chat_more_msg_bg);
        setPadding(0, 0, right, 0);
        inflate(getContext(), R.layout.view_live_chat_onlookers_more_msg, this);
        // Binding has to follow inflate, since both bound ids live in the inflated layout.
        ButterKnife.bind(this, this);
    }

    public void setMsgCount(int count) {
        StringBuffer sb = new StringBuffer();
        sb.append(count);
        sb.append(getResources().getString(R.string.tips_more_msg_count));
        // For a count of 5 the text is "5" followed by the count string resource, with whitespace
        // trimmed from both ends.
        mLiveChatMoreMsgContent.setText(sb.toString().trim());
        show();
    }

    /**
     * 显示
     */
    public void show() {
        visible = true;
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        visible = false;
        // GONE frees the view's space in its parent rather than only hiding it.
        setVisibility(GONE);
    }
}
