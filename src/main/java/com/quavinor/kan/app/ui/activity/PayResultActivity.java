/*
 * Shows the outcome of a payment, success or failure, from values passed in the launching extras.
 * readArguments copies the mode, paid amount and order number into fields, and initData then
 * switches on the mode to call successMode or failedMode. Those two methods toggle the two status
 * images and fill the title, tip texts and button. The success path builds two lines where a black
 * label prefix is followed by a value in colorOldPrimary. Event bus delivery is off, and the load,
 * back and event hooks do nothing.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;

public class PayResultActivity extends BaseSwipeBackActivity {

    public static final String KEY_BUNDLE_RESULT_MODE = "KEY_BUNDLE_RESULT_MODE";
    public static final String KEY_BUNDLE_RESULT_SUCCESS_PAY_COUNT = "KEY_BUNDLE_RESULT_SUCCESS_PAY_COUNT";
    public static final String KEY_BUNDLE_RESULT_SUCCESS_ORDER_NO = "KEY_BUNDLE_RESULT_SUCCESS_ORDER_NO";
    /**
     * The two mode values are only compared against each other in initData; any other int,
     * including the 0 that Bundle.getInt returns for a missing key, matches neither case and
     * leaves the inflated layout unfilled.
     */
    public static final int RESULT_MODE_SUCCESS = 0x00010011;
    public static final int RESULT_MODE_FAILED = 0x00010012;
    @Bind(R.id.pay_result_success_image)
    ImageView mPayResultSuccessImage;
    @Bind(R.id.pay_result_failed_image)
    ImageView mPayResultFailedImage;
    @Bind(R.id.pay_result_title)
    TextView mPayResultTitle;
    @Bind(R.id.pay_result_top_tips)
    TextView mPayResultTopTips;
    @Bind(R.id.pay_result_bottom_tips)
    TextView mPayResultBottomTips;
    @Bind(R.id.pay_result_button)
    Button mPayResultButton;
    /**
     * These defaults survive only when readArguments gets a null bundle: the screen then shows
     * success with an amount of 0 and the no-order-number placeholder.
     */
    private int mResultMode = RESULT_MODE_SUCCESS;
    private int mPayCount = 0;
    private String mOrderNo = null;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "支付提示";
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            // Once a bundle is present, missing keys do not keep the field defaults: getInt gives
            // 0 and getString gives null for them.
            mResultMode = extras.getInt(KEY_BUNDLE_RESULT_MODE);
            mPayCount = extras.getInt(KEY_BUNDLE_RESULT_SUCCESS_PAY_COUNT);
            mOrderNo = extras.getString(KEY_BUNDLE_RESULT_SUCCESS_ORDER_NO);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The branch depends on the mode set in readArguments, so this relies on readArguments
        // having run first; each branch also attaches its own click listener to the shared button.
        switch (mResultMode) {
            case RESULT_MODE_SUCCESS:
                successMode(mPayCount,mOrderNo);
                mPayResultButton.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View v) {
                    }
                });
                break;
            case RESULT_MODE_FAILED:
                failedMode();
                mPayResultButton.setOnClickListener(new NoneFastClickListener() {
                    @Override
                    public void OnNoneFastClick(View v) {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    protected void onBackEvent() {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    private void successMode(int payCount, String orderNo) {
        // 设置状态
        mPayResultSuccessImage.setVisibility(View.VISIBLE);
        mPayResultFailedImage.setVisibility(View.GONE);
        mPayResultTitle.setText("恭喜您，支付成功！");

        // 设置支付总价
        StringBuffer payStringBuffer = new StringBuffer();
        // The prefix is exactly 7 characters, which is where the black span ends and the highlight
        // begins, so changing this text means changing the 7 offsets below. For payCount 120 the
        // text is the prefix, then 120, then the unit character, 11 characters long, so indices 7
        // to 11 get the highlight color.
        payStringBuffer.append("您已成功付款:");
        payStringBuffer.append(payCount);
        payStringBuffer.append("元");
        String topTips = payStringBuffer.toString().trim();
        SpannableStringBuilder paySpannableStringBuilder = new SpannableStringBuilder(topTips);
        paySpannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.black)),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        paySpannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)),
                7, topTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayResultTopTips.setText(paySpannableStringBuilder);

        // 设置商品单号
        mPayResultBottomTips.setVisibility(View.VISIBLE);
        StringBuffer orderStringBuffer = new StringBuffer();
        // This label is 5 characters long, which sets the 0-to-5 and 5-onward span offsets below;
        // an orderNo that CommonUtils.isEmpty rejects is replaced by placeholder text.
        orderStringBuffer.append("订单编号:");
        if (!CommonUtils.isEmpty(orderNo)) {
            orderStringBuffer.append(orderNo);
        } else {
            orderStringBuffer.append("暂无");
        }
        String bottomTips = orderStringBuffer.toString().trim();
        SpannableStringBuilder orderSpannableStringBuilder = new SpannableStringBuilder(bottomTips);
        orderSpannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.black)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderSpannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)),
                5, bottomTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayResultBottomTips.setText(orderSpannableStringBuilder);

        // 设置按钮
        mPayResultButton.setBackgroundResource(R.drawable.shape_round_light_green_btn_bg);
        mPayResultButton.setText("继续购票");
    }

    private void failedMode() {
        // 设置状态
        mPayResultSuccessImage.setVisibility(View.GONE);
        mPayResultFailedImage.setVisibility(View.VISIBLE);
        mPayResultTitle.setText("糟糕，支付失败！");
        mPayResultTopTips.setText("可能网络连接有问题");
        // The failure view has no amount or order number, so only the fixed tip line is shown and
        // the bottom line is removed from the layout with GONE.
        mPayResultBottomTips.setVisibility(View.GONE);

        // 设置按钮
        mPayResultButton.setBackgroundResource(R.drawable.shape_round_light_red_btn_bg);
        mPayResultButton.setText("重新付款");
    }
}
