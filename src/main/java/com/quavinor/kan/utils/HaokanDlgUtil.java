/*
 * Builds the app's custom dialogs: operation and confirm prompts, a one-button hint, a progress
 * spinner and a photo-source picker. Each factory inflates a layout, wraps it in a Dialog with the
 * haokan_dialog style, centres it at screen width minus 60dp, and fills empty titles or messages
 * with string resources. Buttons use NoneFastClickListener and run the caller's callback before
 * dismissing. Closing by back key or outside touch goes through each dialog's OnCancelListener
 * instead. Dialogs are returned unshown, so the caller must call show().
 */
package com.quavinor.kan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.widgets.loadingview.LoadingView;

/**
 * 自定义Dialog
 */
public class HaokanDlgUtil {

    /**
     * Callback for createConfirmDialog; onCancel is reached from the cancel button and also from a
     * back-key or outside-touch cancel.
     */
    public interface onDialogButtonClickListener{

        void onConfirm();

        /**
         * Can run without any button press when the dialog was created cancelable.
         */
        void onCancel();

    }

    /**
     * 操作确认对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param message  内容
     * @param declineListener 取消对话框的监听（实际上是点击取消）
     * @param okListener 保存对话框的监听
     * @return Dialog控件
     */
    public static Dialog createOperationDialog(Context context, String title, String message,
                                               final View.OnClickListener okListener,
                                               final View.OnClickListener declineListener) {

        // Back key or outside touch closes this dialog without calling either listener, because
        // its cancel listener is empty; only the two buttons reach the caller.
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.dialog_haokan_operation, null, false);

        final Dialog dialog = new Dialog(context, R.style.haokan_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);//允许用返回键取消
        dialog.setCanceledOnTouchOutside(true);//允许点击外边取消

        //解决系统的Bug，内边距无法消除问题
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // For example, on a 1080-pixel-wide screen where dip2px turns 60dp into 180px, the dialog
        // is 900px wide.
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 60);
        dialogWindow.setAttributes(lp);

        // A null or empty title falls back to the operation_hint string; the message is shown as
        // given.
        if(CommonUtils.isEmpty(title)){
            title = context.getString(R.string.operation_hint);
        }

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);

        tv_title.setText(title);
        tv_msg.setText(message);

        // A null okListener still dismisses, so the button always closes the dialog.
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(okListener != null){
                    okListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        //覆盖系统默认的点击事件处理，通过Listener来处理
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            // Left empty so that a cancel does not run declineListener.
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(declineListener != null){
                    declineListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * 操作确认对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param message  内容
     * @param cancelable 是否能取消
     * @param listener 确定和取消的监听
     * @return Dialog控件
     */
    public static Dialog createConfirmDialog(Context context, String title, String message, String confirm, String cancel, boolean cancelable,
                                             final onDialogButtonClickListener listener) {

        // Same layout as createOperationDialog, but the button labels come from the caller, and
        // cancelable controls both the back key and outside touch.
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.dialog_haokan_operation, null, false);

        final Dialog dialog = new Dialog(context, R.style.haokan_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(cancelable);//允许用返回键取消
        dialog.setCanceledOnTouchOutside(cancelable);//允许点击外边取消

        //解决系统的Bug，内边距无法消除问题
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 60);
        dialogWindow.setAttributes(lp);

        if(CommonUtils.isEmpty(title)){
            title = context.getString(R.string.operation_hint);
        }

        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(message);
        ((Button)dialogView.findViewById(R.id.btn_ok)).setText(confirm);
        ((Button)dialogView.findViewById(R.id.btn_cancel)).setText(cancel);

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(listener != null){
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });

        //覆盖系统默认的点击事件处理，通过Listener来处理
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            // Runs only on a back-key or outside-touch cancel; the buttons' dismiss() does not
            // pass through here, so onCancel fires once per close.
            @Override
            public void onCancel(DialogInterface dialog) {
                if(listener != null){
                    listener.onCancel();
                }
            }
        });

        // Calls onCancel itself, because the dismiss() that follows does not trigger the cancel
        // listener above.
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(listener != null){
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * 一个按钮的对话框
     *
     * @param context
     * @param title
     * @param message
     * @param onClickListener
     * @return
     */
    public static Dialog createHintDialog(Context context, String title, String message,
                                          final View.OnClickListener onClickListener) {

        // Single OK button; back key and outside touch close it silently through the empty cancel
        // listener below.
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.dialog_haokan_hint, null);

        final Dialog dialog = new Dialog(context, R.style.haokan_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);//允许用返回键取消
        dialog.setCanceledOnTouchOutside(true);//允许点击外边取消

        //解决系统的Bug，内边距无法消除问题
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 60);
        dialogWindow.setAttributes(lp);

        // Empty titles fall back to system_hint here, not operation_hint.
        if(CommonUtils.isEmpty(title)){
            title = context.getString(R.string.system_hint);
        }

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);

        tv_title.setText(title);
        tv_msg.setText(message);

        //覆盖系统默认的点击事件处理，通过Listener来处理
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        dialogView.findViewById(R.id.btn_ok).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                // The OK callback runs before dismiss, so it can still read the dialog's state.
                if(onClickListener != null){
                    onClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        return dialog;
    }


    /**
     * 创建对话框，带进度圈
     *
     * @param context
     * @return
     */
    public static Dialog createProgressDialog(final Context context,
                                              String message, DialogInterface.OnCancelListener onCancelListener) {

        // The caller supplies the cancel listener directly; if it is null, a cancel just closes
        // the dialog.
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.dialog_haokan_progress, null, false);

        final Dialog dialog = new Dialog(context, R.style.haokan_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);//允许用返回键取消
        dialog.setCanceledOnTouchOutside(true);//允许点击外边取消

        //解决系统的Bug，内边距无法消除问题
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 60);
        dialogWindow.setAttributes(lp);

        // An empty message is replaced by the common loading text.
        if(CommonUtils.isEmpty(message)){
            message = context.getString(R.string.common_loading_message);
        }

        final LoadingView loadingView = (LoadingView)dialogView.findViewById(R.id.dialog_progress);
        TextView tv_msg = (TextView) dialogView.findViewById(R.id.dialog_progress_msg);
        tv_msg.setText(message);
        // On each show, the animation is resumed at once and then started after a 100 ms post on
        // the dialog view, so reshowing the same dialog restarts the spinner.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if(loadingView != null){
                    loadingView.resumeAnimation();
                    dialogView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            loadingView.startAnimation();
                        }
                    }, 100);

                }

            }
        });
        // Pauses the spinner whenever the dialog closes; a cancel also ends in dismiss, so both
        // ways of closing pass through here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if(loadingView != null){
                    loadingView.pauseAnimation();
                }
            }
        });

        //覆盖系统默认的点击事件处理，通过Listener来处理
        dialog.setOnCancelListener(onCancelListener);

        return dialog;
    }

    /**
     * 选择图片的Dialog
     * @param context
     * @param listener
     * @return
     */
    public static Dialog createSelectPhotoDialog(final Context context,
                                                 final onSelectPhotoListener listener) {

        // Three buttons (album, camera, cancel), each calling its listener method and then
        // dismissing.
        LayoutInflater factory = LayoutInflater.from(context);
        final View dialogView = factory.inflate(R.layout.dialog_haokan_select_photo, null, false);

        final Dialog dialog = new Dialog(context, R.style.haokan_dialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);//允许用返回键取消
        dialog.setCanceledOnTouchOutside(true);//允许点击外边取消

        //解决系统的Bug，内边距无法消除问题
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 60);
        dialogWindow.setAttributes(lp);

        dialogView.findViewById(R.id.btn_album).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(listener != null){
                    listener.onAlbumClick();
                }
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btn_take_photo).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(listener != null){
                    listener.onTakePhotoClick();
                }
                dialog.dismiss();
            }
        });

        // Only this button reaches onCancelClick; a back-key or outside-touch cancel uses the
        // empty listener below and reports nothing.
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new NoneFastClickListener() {

            @Override
            public void OnNoneFastClick(View v) {
                if(listener != null){
                    listener.onCancelClick();
                }
                dialog.dismiss();
            }
        });

        //覆盖系统默认的点击事件处理，通过Listener来处理
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        return dialog;
    }

    /**
     * 选择图片的点击事件接口
     */
    public interface onSelectPhotoListener {
        /**
         * Called from the album button just before the dialog is dismissed; the other two methods
         * follow the same order for their buttons.
         */
        void onAlbumClick();
        void onTakePhotoClick();
        void onCancelClick();
    }
}
