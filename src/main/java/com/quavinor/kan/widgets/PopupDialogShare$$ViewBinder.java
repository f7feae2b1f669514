/*
 * Connects the share popup's fields to views in its inflated layout, and disconnects them again.
 * bind looks up each of seven ids in source through the finder and requires every one to be
 * present. It casts each view to the field's declared type and stores it on the target. unbind
 * sets the same seven fields back to null. PopupDialogShare calls bind through ButterKnife.bind
 * right after inflating, so its click setup relies on every field being filled by then.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupDialogShare$$ViewBinder<T extends PopupDialogShare> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for each lookup; the quoted field name only describes a missing or
        // mistyped view in the failure message.
        View view;
        view = finder.findRequiredView(source, R.id.share_root_container, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.share_root_container, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.share_wechat_circle, "field 'mShareWechatCircle'");
        target.mShareWechatCircle = finder.castView(view, R.id.share_wechat_circle, "field 'mShareWechatCircle'");
        view = finder.findRequiredView(source, R.id.share_wechat, "field 'mShareWechat'");
        target.mShareWechat = finder.castView(view, R.id.share_wechat, "field 'mShareWechat'");
        view = finder.findRequiredView(source, R.id.share_qq, "field 'mShareQq'");
        target.mShareQq = finder.castView(view, R.id.share_qq, "field 'mShareQq'");
        view = finder.findRequiredView(source, R.id.share_qzone, "field 'mShareQzone'");
        target.mShareQzone = finder.castView(view, R.id.share_qzone, "field 'mShareQzone'");
        view = finder.findRequiredView(source, R.id.share_weibo, "field 'mShareWeibo'");
        target.mShareWeibo = finder.castView(view, R.id.share_weibo, "field 'mShareWeibo'");
        view = finder.findRequiredView(source, R.id.share_close, "field 'mClose'");
        target.mClose = finder.castView(view, R.id.share_close, "field 'mClose'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, the popup's click handlers and its delayed backdrop change test
        // mRootContainer and skip the fade.
        target.mRootContainer = null;
        target.mShareWechatCircle = null;
        target.mShareWechat = null;
        target.mShareQq = null;
        target.mShareQzone = null;
        target.mShareWeibo = null;
        target.mClose = null;
    }
}
