/*
 * Shows a full-screen popup with a message and one share button, and reports button taps to a
 * listener. The constructor inflates and binds the layout, sizes the window to the screen and
 * wires the backdrop and the button. Callers can set the text with setMsg and show the popup with
 * showPopup, which dims the backdrop after 400 ms.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;

public class PopupDialogShareRedPacket extends PopupWindow {

    @Bind(R.id.root_popup_share_red_packet)
    FrameLayout mRootContainer;
    @Bind(R.id.tv_share_message)
    TextView mShareMessageTextView;
    @Bind(R.id.btn_share)
    Button mShareButton;

    private View mContentView;

    public PopupDialogShareRedPacket(Activity context, OnShareButtonClickListener listener) {
        init(context, listener);
    }

    private void init(Activity context, OnShareButtonClickListener listener) {
        // 设置View 参数
        mOnShareButtonClickListener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.popup_red_packet_share, null);
        // Must run before the click listeners below, which dereference the bound fields.
        ButterKnife.bind(this, mContentView);

        setContentView(mContentView);
        // 设置弹出窗体的宽和高
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(DensityUtils.getScreenHeight(context));
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.PopupWindowBottomStyle);

        // A backdrop tap clears the dim at once and dismisses 100 ms later without calling the
        // listener.
        mRootContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRootContainer != null) {
                    mRootContainer.setBackgroundResource(R.drawable.transparent);
                    mRootContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 100);
                }

            }
        });

        // The button reports the tap and then dismisses at once, skipping the fade used for the
        // backdrop.
        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareButtonClickListener != null) {
                    mOnShareButtonClickListener.onShareButtonClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Works before or after showPopup, because the view is bound in the constructor; a null
     * content leaves the TextView empty.
     */
    public void setMsg(String content){
        if(mShareMessageTextView!=null){
            mShareMessageTextView.setText(content);
        }
    }
    /**
     * Same timing as the share picker: the window is shown centred, then the dimmed backdrop
     * resource is applied 400 ms later through parentView's queue.
     */
    public void showPopup(View parentView) {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRootContainer != null) {
                    mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_20_black);
                }
            }
        }, 400);
    }

    public interface OnShareButtonClickListener {
        void onShareButtonClick();
    }


    /**
     * Set only in init and read only by the share button's click handler.
     */
    OnShareButtonClickListener mOnShareButtonClickListener;

}
