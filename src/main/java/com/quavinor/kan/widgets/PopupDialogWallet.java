package com.quavinor.kan.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;

/**
 * Full-window withdrawal dialog: the amount to take out of the wallet and where it goes, either
 * an Alipay account the user types (METHOD_ALIPAY) or the user's WeChat (METHOD_WECHAT). The
 * balance and the minimum are shown; confirm hands the amount on as typed and closes.
 */
public class PopupDialogWallet extends PopupWindow {

    /** withdraw to the account typed in the dialog */
    public static final int METHOD_ALIPAY = 0x1001;
    /** withdraw to the user's WeChat, which is authorized after confirming */
    public static final int METHOD_WECHAT = 0x1002;

    private final Activity activity;
    private final onWalletDialogClickListener listener;

    private RelativeLayout mRootContainer;
    private TextView mBalanceText;
    private EditText mAmountEdit;
    private RadioGroup mMethodGroup;
    private EditText mAccountEdit;

    public PopupDialogWallet(Activity activity, double balance, double minMoney, onWalletDialogClickListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        init();
        setBalance(balance);
        setMinMoney(minMoney);
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_wallet, null);
        mRootContainer = (RelativeLayout) contentView.findViewById(R.id.dialog_wallet_root_container);
        mBalanceText = (TextView) contentView.findViewById(R.id.dialog_wallet_balance);
        mAmountEdit = (EditText) contentView.findViewById(R.id.dialog_wallet_amount);
        mMethodGroup = (RadioGroup) contentView.findViewById(R.id.dialog_wallet_method_group);
        mAccountEdit = (EditText) contentView.findViewById(R.id.dialog_wallet_account);

        setContentView(contentView);
        setWidth(DensityUtils.getScreenWidth(activity));
        setHeight(DensityUtils.getScreenHeight(activity));
        // A background is set so that outside touches can dismiss the window.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupWindowBottomStyle);

        // only the Alipay way needs an account typed in
        mMethodGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mAccountEdit.setVisibility(checkedId == R.id.dialog_wallet_method_alipay ? View.VISIBLE : View.GONE);
            }
        });
        mMethodGroup.check(R.id.dialog_wallet_method_alipay);

        contentView.findViewById(R.id.dialog_wallet_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        contentView.findViewById(R.id.dialog_wallet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private void confirm() {
        String strAmount = mAmountEdit.getText().toString().trim();
        int methodId;
        String note;
        if (mMethodGroup.getCheckedRadioButtonId() == R.id.dialog_wallet_method_wechat) {
            methodId = METHOD_WECHAT;
            note = "";
        } else {
            methodId = METHOD_ALIPAY;
            note = mAccountEdit.getText().toString().trim();
        }
        close();
        if (listener != null) {
            listener.onConfirm(note, strAmount, methodId);
        }
    }

    /** clears the dim, then closes when the exit has had time to show */
    private void close() {
        mRootContainer.setBackgroundResource(R.drawable.transparent);
        mRootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }

    public void setBalance(double balance) {
        mBalanceText.setText(activity.getString(R.string.dialog_wallet_balance, balance));
    }

    public void setMinMoney(double minMoney) {
        mAmountEdit.setHint(activity.getString(R.string.dialog_wallet_amount_hint, minMoney));
    }

    /**
     * Shows centred with an empty amount, then dims the backdrop once the show animation has run.
     */
    public void showPopup(View parent) {
        mAmountEdit.setText("");
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    mRootContainer.setBackgroundResource(R.drawable.drawable_alpha_40_black);
                }
            }
        }, 400);
    }

    public interface onWalletDialogClickListener {
        /**
         * @param note      the account for METHOD_ALIPAY, empty for METHOD_WECHAT
         * @param strAmount the amount as typed
         */
        void onConfirm(String note, String strAmount, int methodId);

        void onCancel();
    }
}
