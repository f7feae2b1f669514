/*
 * Copies the two child views a LiveChatMoreMsgView inflates into its bell and content fields in
 * bind, and clears both in unbind so the view drops those references.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatMoreMsgView$$ViewBinder<T extends LiveChatMoreMsgView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout without this id fails binding, and the quoted field
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_more_msg_bell, "field 'mLiveChatMoreMsgBell'");
        target.mLiveChatMoreMsgBell = (ImageView) finder.castView(view, R.id.view_live_chat_onlookers_more_msg_bell, "field 'mLiveChatMoreMsgBell'");
        view = finder.findRequiredView(source, R.id.view_live_chat_onlookers_more_msg_content, "field 'mLiveChatMoreMsgContent'");
        target.mLiveChatMoreMsgContent = (TextView) finder.castView(view, R.id.view_live_chat_onlookers_more_msg_content, "field 'mLiveChatMoreMsgContent'");
    }

    @Override
    public void unbind(T target) {
        target.mLiveChatMoreMsgBell = null;
        target.mLiveChatMoreMsgContent = null;
    }
}
