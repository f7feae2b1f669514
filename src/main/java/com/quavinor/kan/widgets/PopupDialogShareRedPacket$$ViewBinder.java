/*
 * Fills the red-packet popup's three view fields from its inflated layout and clears them again.
 * bind requires each id to be present in source and castable to the field's type, and fails with
 * the quoted field name otherwise. unbind nulls the same three fields; after that, the popup's
 * null-checked handlers, setMsg and showPopup's delayed backdrop change do nothing.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupDialogShareRedPacket$$ViewBinder<T extends PopupDialogShareRedPacket> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root_popup_share_red_packet, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.root_popup_share_red_packet, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.tv_share_message, "field 'mShareMessageTextView'");
        target.mShareMessageTextView = finder.castView(view, R.id.tv_share_message, "field 'mShareMessageTextView'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'mShareButton'");
        target.mShareButton = finder.castView(view, R.id.btn_share, "field 'mShareButton'");
    }

    @Override
    public void unbind(T target) {
        target.mRootContainer = null;
        target.mShareMessageTextView = null;
        target.mShareButton = null;
    }
}
