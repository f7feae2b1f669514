/*
 * Shows the outcome of a payment and lets the user either open the order or pay again. Results
 * arrive by two routes. The WeChat SDK delivers a response to onResp after handleIntent, and an
 * integer in the launch bundle, read in readArguments, drives initData when this screen is
 * reopened after an Alipay attempt. Both routes end in showResultPage, which fills the bound views
 * with the success or failure layout after a short delay. The order is read each time from the
 * application's shared full-order object, so what the page shows and what a retry pays for depend
 * on that object still holding the order.
 */
package com.quavinor.kan.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.ui.activity.OrderDetailActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.FullOrderEntity;
import com.quavinor.kan.model.OrderEntity;
import com.quavinor.kan.model.WeChatResultEntity;
import com.quavinor.kan.pay.PayHelper;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseSwipeBackActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent; the SDK calls back into this activity through
     * onReq and onResp.
     */
    private IWXAPI wxApi;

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
     * Result code passed in the launch bundle. 0 means none was given, and then initData leaves
     * the page untouched.
     */
    private int payResult = 0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
	}

    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            // getInt returns 0 when the key is absent, which initData treats as no result.
            payResult = extras.getInt("KEY_BUNDLE_PAY_RESULT");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (payResult != 0) {
            // 3145985 selects the success page and also posts event 100032. Every other nonzero
            // value shows the failure page.
            if (payResult == 3145985) {
                EventBus.getDefault().post(new EventCenter(100032));
            }
            showResultPage(payResult == 3145985 ? 0 : 1);
        }
    }

    protected void initData() {

    }

    protected void initListeners() {

    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    protected boolean isTitleBarVisible() {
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
    protected void onEventReceived(EventCenter eventCenter) {

    }

	@Override
	protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in line with the response now being handled when
		// this activity instance is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
        logDebug("onPayFinish, errCode = " + resp.errCode);

        // Only responses of type 5 are handled and all others are ignored. Event 100031 is posted
        // for each such response before its error code is checked.
        if(resp != null && resp.getType() == 5){
            //发送微信支付完成事件通知
            EventBus.getDefault().post(new EventCenter(100031));
            if (resp.errCode == 0) {//支付成功
                // A success reported by the SDK is confirmed with the server by order number
                // before the success page is shown.
                if(NiceLookApplication.getInstance().getFullOrder().getOrder()!=null){
                    getApiAction().queryWechatPayStatus(className, NiceLookApplication.getInstance().getFullOrder().getOrder().getOrderNo(), new ApiCallBackListener() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Any success callback counts as success whatever the response body
                            // holds; only onFailure leads to the failure page.
                            handleResponse((ApiResponse)o);
                        }

                        public void handleResponse(ApiResponse<Object> response) {
                            // Event 100032 accompanies the success page here, as it does in
                            // initData.
                            EventBus.getDefault().post(new EventCenter(100032));
                            //展示支付成功页面
                            showResultPage(0);
                        }

                        @Override
                        public void onFailure(int resultCode, String resultMessage) {
                            // A failed status query shows the failure page even though the SDK
                            // reported success.
                            showResultPage(1);
                        }

                        @Override
                        public void onRequestEnd() {

                        }
                    });
                }else{
                    // Without a stored order there is no order number to query, so the failure
                    // page is shown.
                    showToast("订单信息丢失");
                    showResultPage(1);
                }
            } else if (resp.errCode == -2) {//用户取消
                // Cancel, send failure, denied authorization and unsupported version each show
                // their own toast before the failure page.
                showToast("微信支付被取消");
                showResultPage(1);
            }else if (resp.errCode == -3) {//发送失败
                showToast("微信支付请求发送失败");
                showResultPage(1);
            }else if (resp.errCode == -4) {//认证被否决
                showToast("微信支付鉴权被拒绝");
                showResultPage(1);
            }else if (resp.errCode == -5) {//不支持
                showToast("微信版本不支持");
                showResultPage(1);
            }else {
                // errCodes not listed above, including -1, show the failure page too.
                showResultPage(1);
            }
        }
    }

    /**
     * 显示支付结果页面
     * @param resultType 页面类型
     */
    private void showResultPage(final int resultType){
        // Posting to the main looper lets callers on any thread use this method. The views are
        // filled 500 ms later, so they must still be bound when the runnable runs.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only 0 and 1 are handled; any other value changes nothing on the page.
                switch (resultType){
                    case 0://支付成功
                        mPayResultSuccessImage.setVisibility(View.VISIBLE);
                        mPayResultFailedImage.setVisibility(View.GONE);
                        // Success reveals the bottom tips line, which the failure case hides.
                        mPayResultBottomTips.setVisibility(View.VISIBLE);
                        mPayResultTitle.setText("恭喜您，支付成功");
                        mPayResultButton.setBackgroundResource(R.drawable.shape_round_light_green_btn_bg);
                        mPayResultButton.setText("查看订单");

                        StringBuffer tipsTop = new StringBuffer();
                        tipsTop.append("您已成功付款:");
                        // A missing order shows an amount of 0 rather than failing.
                        if(NiceLookApplication.getInstance().getFullOrder().getOrder()!=null){
                            tipsTop.append(NiceLookApplication.getInstance().getFullOrder().getOrder().getTotalPrice());
                        }else{
                            tipsTop.append(0);
                        }
                        String tipsTopStr = tipsTop.toString().trim();
                        SpannableStringBuilder spTop = new SpannableStringBuilder(tipsTopStr);
                        // The label 您已成功付款: is seven characters, so 0 to 7 colours it black and
                        // the rest, the amount, takes the primary colour. For example, a total of
                        // 99.5 gives an 11-character string whose characters 7 to 11 are coloured.
                        // Changing the label text requires changing this index.
                        spTop.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spTop.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)), 7,tipsTopStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPayResultTopTips.setText(spTop);

                        StringBuffer tipsBottom = new StringBuffer();
                        tipsBottom.append("订单编号:");
                        if(NiceLookApplication.getInstance().getFullOrder().getOrder()!=null){
                            tipsBottom.append(NiceLookApplication.getInstance().getFullOrder().getOrder().getOrderNo());
                        }else{
                            tipsBottom.append("无");
                        }
                        String tipsBottomStr = tipsBottom.toString().trim();
                        SpannableStringBuilder spBot = new SpannableStringBuilder(tipsBottomStr);
                        // The label 订单编号: is five characters, so the split at 5 separates it from
                        // the order number or 无.
                        spBot.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spBot.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorOldPrimary)), 5,tipsBottomStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mPayResultBottomTips.setText(spBot);

                        // Each call replaces the button's previous listener, so only the latest
                        // page type decides what a tap does.
                        mPayResultButton.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View view) {
                                // The order is read again at tap time, so the click uses whatever
                                // order is stored then.
                                OrderEntity order = NiceLookApplication.getInstance().getFullOrder().getOrder();
                                if(order==null){
                                    showToast("订单获取失败,请稍后重试!");
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putInt("KEY_BUNDLE_ORDER_ID", order.getId());
                                openActivity(OrderDetailActivity.class,bundle);
                            }
                        });
                        break;
                    case 1://支付失败
                        mPayResultSuccessImage.setVisibility(View.GONE);
                        mPayResultFailedImage.setVisibility(View.VISIBLE);
                        // The bottom tips only carry the order number, which belongs to the
                        // success layout.
                        mPayResultBottomTips.setVisibility(View.GONE);
                        mPayResultTitle.setText("槽糕，支付失败了");
                        mPayResultButton.setBackgroundResource(R.drawable.shape_round_light_red_btn_bg);
                        mPayResultButton.setText("重新付款");

                        mPayResultButton.setOnClickListener(new NoneFastClickListener() {
                            @Override
                            public void OnNoneFastClick(View view) {
                                FullOrderEntity fullOrderEntity = NiceLookApplication.getInstance().getFullOrder();
                                if(fullOrderEntity.getOrder()!=null){
                                    OrderEntity currentOrder = fullOrderEntity.getOrder();
                                    // Pay type 1 retries through Alipay and 2 through WeChat; any
                                    // other type does nothing on tap.
                                    switch (fullOrderEntity.getOrder().getPayType()){
                                        case 1://支付宝支付
                                            PayHelper.payWithAlipay(WXPayEntryActivity.this,
                                                    currentOrder.getOrderNo(),
                                                    currentOrder.getProjectName(),
                                                    "好看演出",
                                                    currentOrder.getTotalPrice(),
                                                    currentOrder.getAlipayNotifyUrl(),
                                                    currentOrder.getAlipaySign(), new PayHelper.AlipayCallBack() {
                                                        @Override
                                                        public void onSuccess(String resultStatus, String memo) {
                                                            Bundle bundle = new Bundle();
                                                            // Reopening this activity with 3145985 leads
                                                            // readArguments and initData to show the success
                                                            // page.
                                                            bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145985);
                                                            openActivity(WXPayEntryActivity.class,bundle);
                                                        }

                                                        @Override
                                                        public void onFailure(String resultStatus, String memo) {
                                                            Bundle bundle = new Bundle();
                                                            // Failure and invalid parameters both reopen with
                                                            // 3145986, which initData maps to the failure page
                                                            // because it is nonzero and not 3145985. A pending
                                                            // result only shows a toast and leaves this page as
                                                            // it is.
                                                            bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145986);
                                                            openActivity(WXPayEntryActivity.class,bundle);
                                                        }

                                                        @Override
                                                        public void onPending() {
                                                            showToast("支付结果确认中");
                                                        }

                                                        @Override
                                                        public void onParamsInvalid() {
                                                            Bundle bundle = new Bundle();
                                                            bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145986);
                                                            openActivity(WXPayEntryActivity.class,bundle);
                                                        }
                                                    });
                                            break;
                                        case 2://微信支付
                                            //判断微信客户端是否安装
                                            if(!PayHelper.isWechatInstalled(WXPayEntryActivity.this)){
                                                showToast("微信客户端未安装");
                                                break;
                                            }
                                            //判断微信客户端版本
                                            if(!PayHelper.isWechatPaySupported(WXPayEntryActivity.this)){
                                                showToast("当前安装的微信版本过低");
                                                break;
                                            }
                                            WeChatResultEntity weChatResultEntity = fullOrderEntity.getWxresult();
                                            if(weChatResultEntity!=null){
                                                // The prepared parameters from the stored full order
                                                // go to PayHelper.payWithWechat, and the outcome
                                                // comes back through onResp rather than a callback
                                                // here.
                                                PayHelper.payWithWechat(WXPayEntryActivity.this,
                                                        weChatResultEntity.getPartnerid(),
                                                        weChatResultEntity.getPrepayid(),
                                                        weChatResultEntity.getNoncestr(),
                                                        weChatResultEntity.getTimestamp(),
                                                        weChatResultEntity.getPackageValue(),
                                                        weChatResultEntity.getSign());
                                            }else{
                                                // Without prepared WeChat parameters the retry stops
                                                // with a toast.
                                                showToast("微信支付订单生成失败,请稍后重试!");
                                            }
                                            break;
                                    }
                                }else{
                                    // Without a stored order neither retry path can run.
                                    showToast("订单获取失败,请稍后重试!");
                                }
                            }
                        });
                        break;
                }
            }
        }, 500);
    }
}
