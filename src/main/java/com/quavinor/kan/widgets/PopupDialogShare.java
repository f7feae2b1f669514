/*
 * Shows a full-screen share picker in a PopupWindow and reports which target the user tapped. The
 * constructor inflates the layout, binds the seven views, sizes and styles the window and wires a
 * click handler on each. showPopup then displays the window and dims the backdrop 400 ms later.
 * Taps on QQ, WECHAT, WECHAT_CIRCLE, the close button or the backdrop clear the dim and dismiss
 * 100 ms later, while QZONE and WEIBO dismiss at once. The chosen target goes to the listener,
 * which the ShareData constructor builds as a call to ShareHelper.share.
 */
package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.model.ShareData;
import com.quavinor.kan.share.ShareHelper;

import java.util.HashMap;

/**
 * 分享 弹出框
 */
public class PopupDialogShare extends PopupWindow {
    /**
     * Root view of the inflated dialog_share layout, kept as the window's content.
     */
    private View mContentView;

    @Bind(R.id.share_root_container)
    FrameLayout mRootContainer;
    @Bind(R.id.share_wechat_circle)
    TextView mShareWechatCircle;
    @Bind(R.id.share_wechat)
    TextView mShareWechat;
    @Bind(R.id.share_qq)
    TextView mShareQq;
    @Bind(R.id.share_qzone)
    TextView mShareQzone;
    @Bind(R.id.share_weibo)
    TextView mShareWeibo;
    @Bind(R.id.share_close)
    ImageButton mClose;

    /**
     * Receives the picked target; it may be null, in which case taps only close the window.
     */
    onShareModelSelectedListener mOnShareModelSelectedListener;

    /**
     * Accepts any listener, including null; all setup happens in init.
     */
    public PopupDialogShare(Activity context, onShareModelSelectedListener onShareModelSelectedListener) {
        init(context, onShareModelSelectedListener);
    }

    /**
     * Shares the given text and the entity's title, picture and link to the target the user picks.
     * The text already holds the link, so Weibo, which appends the link to the text, gets none. A
     * share that fails is told with a toast.
     */
    public PopupDialogShare(final Activity context, final String shareText, final ShareData share) {
        this(context, new onShareModelSelectedListener() {
            @Override
            public void onSelected(ShareHelper.ShareTo shareTo) {
                // WEIBO gets a null link and every other target gets share.getUrl(); title, text
                // and image are passed the same way for all targets.
                String url = shareTo == ShareHelper.ShareTo.WEIBO ? null : share.getUrl();
                ShareHelper.share(shareTo, share.getTitle(), shareText, share.getImageUrl(), url, new PlatformActionListener() {
                    // Completion here and cancellation below give no feedback; only errors are
                    // reported to the user.
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    }

                    @Override
                    public void onError(Platform platform, final int action, final Throwable throwable) {
                        // runOnUiThread puts the error toast on the main thread whatever thread
                        // calls onError; action and throwable are final so the Runnable can
                        // capture them.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShareHelper.showShareError(context, throwable, action);
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                });
            }
        });
    }

    private void init(Activity context, onShareModelSelectedListener onShareModelSelectedListener) {
        mOnShareModelSelectedListener = onShareModelSelectedListener;

        // 设置View 参数
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root params are not applied; the window size
        // set below decides its extent.
        mContentView = inflater.inflate(R.layout.dialog_share, null);
        // Must come before any listener is attached below, since the @Bind fields stay null until
        // this call fills them.
        ButterKnife.bind(this, mContentView);

        setContentView(mContentView);
        // 设置弹出窗体的宽和高
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(DensityUtils.getScreenHeight(context));
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        // Focus, a background drawable and outside-touch together let the window take key input
        // and react to touches outside its content.
        setOutsideTouchable(true);
        // update() re-applies the state set above; the animation style set after it takes effect
        // when the window is next shown.
        update();
        setAnimationStyle(R.style.PopupWindowBottomStyle);

        // A backdrop tap clears the dim at once and dismisses later: a tap at t=0 ms leaves a
        // transparent backdrop until the window closes at t=100 ms.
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
        // QQ, like WECHAT and WECHAT_CIRCLE below, schedules the faded dismiss first and then
        // calls the listener synchronously, so the listener runs while the window is still
        // showing.
        mShareQq.setOnClickListener(new View.OnClickListener() {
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
                if (mOnShareModelSelectedListener != null) {
                    mOnShareModelSelectedListener.onSelected(ShareHelper.ShareTo.QQ);
                }
            }
        });
        // QZONE, like WEIBO below, skips the fade: the listener runs first, and the window is
        // dismissed right after it returns, with no 100 ms delay.
        mShareQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareModelSelectedListener != null) {
                    mOnShareModelSelectedListener.onSelected(ShareHelper.ShareTo.QZONE);
                }
                dismiss();
            }
        });

        mShareWechat.setOnClickListener(new View.OnClickListener() {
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
                if (mOnShareModelSelectedListener != null) {
                    mOnShareModelSelectedListener.onSelected(ShareHelper.ShareTo.WECHAT);
                }
            }
        });

        mShareWechatCircle.setOnClickListener(new View.OnClickListener() {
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
                if (mOnShareModelSelectedListener != null) {
                    mOnShareModelSelectedListener.onSelected(ShareHelper.ShareTo.WECHAT_CIRCLE);
                }
            }
        });
        mShareWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mOnShareModelSelectedListener != null) {
                    mOnShareModelSelectedListener.onSelected(ShareHelper.ShareTo.WEIBO);
                }
                dismiss();
            }
        });
        // Close behaves exactly like a backdrop tap and reports no target.
        mClose.setOnClickListener(new View.OnClickListener() {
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

    }

    /**
     * Shows the window centred over parentView's window with no offset; parentView must be
     * attached so showAtLocation has a window token.
     */
    public void showPopup(View parentView) {
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
        // The dimmed backdrop resource is applied 400 ms after showing, posted on parentView's
        // queue; the null check covers a field cleared by unbind.
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRootContainer != null) {
                    mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_20_black);
                }
            }
        }, 400);
    }

    /**
     * Single callback that receives the chosen ShareHelper.ShareTo value on the thread that
     * handles the click.
     */
    public interface onShareModelSelectedListener {
        void onSelected(ShareHelper.ShareTo shareTo);
    }
}
