/*
 * Runs the order confirmation step for a set of chosen tickets, from showing the order to
 * launching payment. It merges the tickets passed in the extras, sums their price and count, and
 * asks the server for pre-order data: saved address, allowed delivery modes, points and wallet
 * balance. Listeners on the switches, delivery and payment views write to shared fields such as
 * payType, deliveryType, pointsChecked, walletChecked and userAddress. getPayableAmount and
 * submitOrder read those fields. submitOrder creates the order, and CreateOrderCallback then
 * starts WeChat or Alipay. Event 100027 delivers a newly picked address, and event 100031 closes
 * the dialog and the page.
 */
package com.quavinor.kan.app.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.quavinor.kan.NiceLookApplication;
import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOrderDetail;
import com.quavinor.kan.api.response.ResOrderPre;
import com.quavinor.kan.api.response.ResWechatPrePay;
import com.quavinor.kan.model.FullOrderEntity;
import com.quavinor.kan.model.WeChatResultEntity;
import com.quavinor.kan.pay.PayHelper;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.library.utils.DeviceUtils;
import com.quavinor.kan.library.widgets.DrawableText;
import com.quavinor.kan.library.widgets.NoneScrollGridView;
import com.quavinor.kan.model.AddressEntity;
import com.quavinor.kan.model.ChooseSkuEntity;
import com.quavinor.kan.model.OrderEntity;
import com.quavinor.kan.model.OrderPreInfoEntity;
import com.quavinor.kan.model.TicketListChildEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.HaokanDlgUtil;
import com.quavinor.kan.utils.ImageLoaderProxy;
import com.quavinor.kan.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单页面
 */
public class PlaceOrderResultActivity extends BaseSwipeBackActivity {

    /**
     * Filled from the extras by readArguments and shown only in the header views; projectTime is
     * formatted through DateUtils in its UNIX mode.
     */
    private String projectTitle;
    private String projectCover;
    private String stadiumName;
    private long projectTime;

    @Bind(R.id.root_container)
    RelativeLayout mRootContainer;
    @Bind(R.id.place_order_result_product_info)
    NoneScrollGridView mPlaceOrderResultProductInfo;

    @Bind(R.id.place_order_result_order_count)
    TextView mPlaceOrderResultOrderCount;
    @Bind(R.id.place_order_result_order_price)
    TextView mPlaceOrderResultOrderPrice;
    @Bind(R.id.place_order_result_order_bill_switch)
    SwitchButton mPlaceOrderResultOrderBillSwitch;
    @Bind(R.id.place_order_result_order_bill_bottom_divider)
    View mPlaceOrderResultOrderBillBottomDivider;
    @Bind(R.id.place_order_result_order_bill_title_container)
    LinearLayout mPlaceOrderResultOrderBillTitleContainer;
    @Bind(R.id.place_order_result_order_bill_title_edit)
    EditText mPlaceOrderResultOrderBillTitleEdit;

    @Bind(R.id.place_order_result_take_or_express_container)
    LinearLayout mPlaceOrderResultTakeOrExpressContainer;

    @Bind(R.id.place_order_result_user_address_container)
    RelativeLayout mPlaceOrderResultUserAddressContainer;
    @Bind(R.id.place_order_result_user_address_info)
    TextView mPlaceOrderResultUserAddressInfo;
    @Bind(R.id.place_order_result_user_address_content)
    TextView mPlaceOrderResultUserAddressContent;
    @Bind(R.id.place_order_result_user_address_modify)
    TextView mPlaceOrderResultUserAddressModify;
    @Bind(R.id.place_order_result_user_address_tips)
    TextView mPlaceOrderResultUserAddressTips;

    @Bind(R.id.place_order_result_pay_alipay)
    LinearLayout mPlaceOrderResultPayAlipay;
    @Bind(R.id.place_order_result_pay_wechat)
    LinearLayout mPlaceOrderResultPayWechat;

    @Bind(R.id.place_order_result_price)
    TextView mPlaceOrderResultPrice;
    @Bind(R.id.place_order_result_submit_btn)
    DrawableText mPlaceOrderResultSubmitBtn;


    @Bind(R.id.place_order_result_pay_alipay_icon)
    ImageView mPlaceOrderResultPayAlipayIcon;
    @Bind(R.id.place_order_result_pay_alipay_content)
    TextView mPlaceOrderResultPayAliPayContent;
    @Bind(R.id.place_order_result_pay_wechat_content)
    TextView mPlaceOrderResultPayWeChatContent;

    @Bind(R.id.place_order_result_pay_wechat_icon)
    ImageView mPlaceOrderResultPayWechatIcon;


    @Bind(R.id.place_order_result_project_image)
    ImageView mPlaceOrderResultProjectImage;

    @Bind(R.id.place_order_result_project_name)
    TextView mPlaceOrderResultProjectName;
    @Bind(R.id.place_order_result_stadium_name)
    TextView mPlaceOrderResultStadiumName;
    @Bind(R.id.place_order_result_time)
    TextView mPlaceOrderResultTime;
    @Bind(R.id.place_order_result_order_points_switch)
    SwitchButton mPlaceOrderResultOrderPointsSwitch;
    @Bind(R.id.place_order_result_order_points_use_tips)
    TextView mPlaceOrderResultOrderPointsUseTips;
    @Bind(R.id.place_order_result_order_wallet_switch)
    SwitchButton mPlaceOrderResultOrderWalletSwitch;
    @Bind(R.id.place_order_result_order_wallet_use_tips)
    TextView mPlaceOrderResultOrderWalletUseTips;
    @Bind(R.id.place_order_result_take_self_container)
    LinearLayout mPlaceOrderResultTakeSelfContainer;
    @Bind(R.id.place_order_result_take_self_layout)
    RelativeLayout mPlaceOrderResultTakeSelfLayout;
    @Bind(R.id.place_order_result_take_self_icon)
    ImageView mPlaceOrderResultTakeSelfIcon;
    @Bind(R.id.place_order_result_take_self_address)
    TextView mPlaceOrderResultTakeSelfAddress;
    @Bind(R.id.place_order_result_take_express_container)
    LinearLayout mPlaceOrderResultTakeExpressContainer;
    @Bind(R.id.place_order_result_take_express_layout)
    RelativeLayout mPlaceOrderResultTakeExpressLayout;
    @Bind(R.id.place_order_result_take_express_icon)
    ImageView mPlaceOrderResultTakeExpressIcon;
    @Bind(R.id.place_order_result_take_express_address)
    TextView mPlaceOrderResultTakeExpressAddress;
    @Bind(R.id.place_order_result_take_tips_container)
    LinearLayout mPlaceOrderResultTakeTipsContainer;
    @Bind(R.id.place_order_result_take_tips_content)
    TextView mPlaceOrderResultTakeTipsContent;

    /**
     * Sent with getOrderPreInfo; it stays 0 when no extras arrive.
     */
    private int productId = 0;                                              // 商品Id
    /**
     * Sum of the merged items' counts, computed once in initData and passed as the quantity
     * argument of createOrder.
     */
    private int ticketCount = 0;                                     // 用户选择的门票总数
    /**
     * Sum of priceCur times count over the merged items, for example 2 × 180 + 1 × 280 = 640;
     * getPayableAmount starts from this value.
     */
    private float totalPrice = 0;    // 用户选票里面的各项合计
    /**
     * Holds one entry per chosen ticket from the extras; initData folds equal entries into single
     * items with a higher count.
     */
    private List<TicketListChildEntity> productList = new ArrayList<>();
    /**
     * Stays null until the pre-order request succeeds; while it is null, getPayableAmount ignores
     * points and wallet, and renderOrderPreInfo is never called.
     */
    OrderPreInfoEntity orderPreInfo = null;
    private AbsListViewAdapterBase<TicketListChildEntity> productAdapter = null;
    /**
     * 1 selects Alipay and 2 selects WeChat, changed only by applyPayMode; it decides which
     * payment CreateOrderCallback starts and whether the loading dialog appears.
     */
    int payType = 2;
    /**
     * 0 means self pickup and 1 means express. With the default of 1, submitOrder demands an
     * address until the transport type sets 0.
     */
    int deliveryType = 1;
    /**
     * Mirrors the points switch and is sent to createOrder as 1 or 0; its listener exists only
     * when the user has points.
     */
    boolean pointsChecked = false;
    /**
     * Mirrors the wallet switch and is sent as 1 or 0; its listener exists only when the wallet
     * balance is above 0.
     */
    boolean walletChecked = false;
    boolean invoiceRequired = false;
    /**
     * Trimmed text of the invoice title field, updated on every keystroke; it is passed to
     * createOrder even when no invoice is required.
     */
    String invoiceTitle;

    /**
     * Set from the pre-order data or from event 100027; its id is sent only for express delivery.
     */
    AddressEntity userAddress = null; // 用户选择的收货地址
    /**
     * Built once in initData, shown by submitOrder only for WeChat, and dismissed by the order
     * callback or event 100031.
     */
    Dialog loadingDialog = null;


    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.btn_submit_order);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected void readArguments(Bundle extras) {
        if (extras != null) {
            productList = extras.getParcelableArrayList("KEY_BUNDLE_PRODUCT_LIST");
            productId = extras.getInt("KEY_BUNDLE_PRODUCT_ID");
            projectTitle = extras.getString("KEY_BUNDLE_PROJECT_TITLE");
            projectCover = extras.getString("KEY_BUNDLE_PROJECT_COVER");
            stadiumName = extras.getString("KEY_BUNDLE_PROJECT_STADIUM");
            projectTime = extras.getLong("KEY_BUNDLE_PROJECT_TIME");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order_result;
    }

    @Override
    protected void initData(Bundle saveInstanceState) {

        // On Lollipop and above, the bottom padding equals the navigation bar height so the bottom
        // price bar sits above it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRootContainer.setPadding(0, 0, 0, DeviceUtils.getNavigationBarHeight(PlaceOrderResultActivity.this));
        }

        loadingDialog = HaokanDlgUtil.createProgressDialog(PlaceOrderResultActivity.this, getString(R.string.dialog_login_jumping), null);
        DisplayUtils.setTextOrEmpty(mPlaceOrderResultProjectName, projectTitle);
        DisplayUtils.setTextOrEmpty(mPlaceOrderResultStadiumName, "场馆: " + stadiumName);
        DisplayUtils.setTextOrEmpty(mPlaceOrderResultTime, "时间: " + DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(projectTime, "yyyy.MM.dd HH:mm"));
        ImageLoaderProxy.getInstance().loadImage(PlaceOrderResultActivity.this, mPlaceOrderResultProjectImage, projectCover);

        productAdapter = new OrderedTicketAdapter(this, this);
        mPlaceOrderResultProductInfo.setAdapter(productAdapter);

        // Merges duplicates using the entity's equals, through contains and indexOf. Each later
        // duplicate adds exactly 1 to the first equal item's count, whatever its own count is.
        // With [A, A, B] and A count 1, the result is [A count 2, B]. The merged items are the
        // same objects taken from productList.
        List<TicketListChildEntity> items = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            if (items == null || items.isEmpty()) {
                items.add(productList.get(i));
            } else {
                if (items.contains(productList.get(i))) {
                    int position = items.indexOf(productList.get(i));
                    int currentCount = items.get(position).getCount();
                    items.get(position).setCount(currentCount + 1);
                } else {
                    items.add(productList.get(i));
                }
            }
        }
        productAdapter.setData(items);

        // 累计总价和数量
        for (int i = 0; i < productAdapter.getCount(); i++) {
            TicketListChildEntity item = productAdapter.getItem(i);
            totalPrice += (item.getPriceCur() * item.getCount());
            ticketCount += item.getCount();
        }
        DisplayUtils.setTextOrEmpty(mPlaceOrderResultOrderCount, ticketCount + "张");
        DisplayUtils.setTextOrEmpty(mPlaceOrderResultOrderPrice, DisplayUtils.formatDecimal(totalPrice) + "元");

        // 是否需要发票
        mPlaceOrderResultOrderBillSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                invoiceRequired = isChecked;
                if (isChecked) {
                    mPlaceOrderResultOrderBillTitleContainer.setVisibility(View.VISIBLE);
                    mPlaceOrderResultOrderBillBottomDivider.setVisibility(View.GONE);
                } else {
                    mPlaceOrderResultOrderBillTitleContainer.setVisibility(View.GONE);
                    mPlaceOrderResultOrderBillBottomDivider.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only onTextChanged does work; the other two callbacks are empty.
        mPlaceOrderResultOrderBillTitleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                invoiceTitle = charSequence.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 支付方式
        mPlaceOrderResultPayAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPayMode(1);
            }
        });
        mPlaceOrderResultPayWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyPayMode(2);
            }
        });

        // Runs before any pre-order data exists, so the first total shown is the plain totalPrice;
        // the points and wallet listeners call this again later.
        refreshTotalPrice();
        // 提交订单
        mPlaceOrderResultSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        // 获取订单信息
        getApiAction().getOrderPreInfo(className, productId, new ApiCallBackListener<ApiResponse<ResOrderPre>>() {
            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(ApiResponse<ResOrderPre> response) {
                OrderPreInfoEntity preInfo = response.getData() != null ? response.getData().getOrderPreInfo() : null;
                // 确认api请求结果
                if (preInfo != null) {
                    orderPreInfo = preInfo;
                    renderOrderPreInfo();
                }
            }
        });
    }

    protected void initListeners() {

    }

    protected void afterInitViews() {

    }

    /**
     * Returns true for this screen.
     */
    protected boolean needsLoginCheck() {
        return true;
    }

    /**
     * Enabling the event bus is what makes onEventReceived receive the address and close events.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * If the pre-order data is already loaded, a picked address is applied through applyTransType
     * right away. When both modes are allowed, this resets the layout to express, mode 1.
     * Otherwise the address waits in userAddress, and renderOrderPreInfo replaces it if the server
     * sends one of its own.
     */
    @Override
    protected void onEventReceived(EventCenter eventCenter) {
        // 收货地址变化
        if (eventCenter.getEventCode() == 100027) {
            AddressEntity addr = (AddressEntity) eventCenter.getData();
            if (addr != null) {
                userAddress = addr;
                if (orderPreInfo != null) {
                    applyTransType(orderPreInfo.getTransType());
                }
            }
        } else if (eventCenter.getEventCode() == 100031) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            finish();
        }
    }

    /**
     * 根据api返回结构渲染界面
     */
    final void renderOrderPreInfo() {
        logDebug("order ---- " + orderPreInfo.toString());
        if (orderPreInfo != null) {
            // A server address replaces the current one only when it is non-null, and this must
            // happen before applyTransType so the layout shows it.
            if (orderPreInfo.getUserAddress() != null) {
                userAddress = orderPreInfo.getUserAddress();
            }

            applyTransType(orderPreInfo.getTransType());

            // 积分
            int pointNum = orderPreInfo.getPointNum();
            DecimalFormat df = new DecimalFormat("###,###,###.##");
            String pointsPrice = df.format(getPointsDiscount());
            DisplayUtils.setTextOrEmpty(mPlaceOrderResultOrderPointsUseTips, "你有" + pointNum + "好看点,可抵扣" + pointsPrice + "元");
            // The listener is attached only when points are above 0; otherwise the switch is
            // disabled and pointsChecked stays false.
            if (pointNum > 0) {
                mPlaceOrderResultOrderPointsSwitch.setEnabled(true);
                mPlaceOrderResultOrderPointsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        pointsChecked = isChecked;
                        refreshTotalPrice();
                    }
                });
            } else {
                mPlaceOrderResultOrderPointsSwitch.setEnabled(false);
            }

            // 钱包
            float packetNum = orderPreInfo.getPacketNum();
            DisplayUtils.setTextOrEmpty(mPlaceOrderResultOrderWalletUseTips, "钱包可用余额" + DisplayUtils.formatDecimal(packetNum) + "元");
            if (packetNum > 0) {
                mPlaceOrderResultOrderWalletSwitch.setEnabled(true);
                mPlaceOrderResultOrderWalletSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        walletChecked = isChecked;
                        refreshTotalPrice();
                    }
                });
            } else {
                mPlaceOrderResultOrderWalletSwitch.setEnabled(false);
            }
        }
    }

    /**
     * Only the three transport constants are handled. Any other value leaves the views and
     * deliveryType unchanged, so deliveryType stays 1 and an address is still required.
     */
    private void applyTransType(int transType) {
        switch (transType) {
            // Self pickup only, so showSelfTakeMode sets deliveryType to 0 and submitOrder no
            // longer asks for an address.
            case OrderPreInfoEntity.TRANS_TYPE_TAKE_ONLY: // 支持自取
                showSelfTakeMode();
                break;
            // Express only; setOnClickListener replaces any earlier listener, so running this case
            // again from an address event does not stack listeners.
            case OrderPreInfoEntity.TRANS_TYPE_EXPRESS_ONLY: //支持快递
                showExpressAddress();
                mPlaceOrderResultTakeExpressContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择收货地址: the address list in pick mode (4098) sends the picked one as event 100027
                        Bundle extras = new Bundle();
                        extras.putInt("KEY_BUNDLE_TYPE", 4098);
                        extras.putInt("KEY_BUNDLE_ADDRESS_ID", userAddress == null ? 0 : userAddress.getId());
                        openActivity(MineAddressActivity.class, extras);
                    }
                });
                break;
            case OrderPreInfoEntity.TRANS_TYPE_TAKE_OR_EXPRESS: // 都支持
                // Both modes are allowed, so the screen opens on express (1) and the two layouts
                // switch modes through selectDeliveryMode.
                applyDeliveryMode(1);
                /**
                 * 初始化界面
                 */
                mPlaceOrderResultTakeExpressLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDeliveryMode(1);

                    }
                });

                mPlaceOrderResultTakeSelfLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDeliveryMode(0);
                    }
                });

                mPlaceOrderResultUserAddressContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择收货地址: the address list in pick mode (4098) sends the picked one as event 100027
                        Bundle extras = new Bundle();
                        extras.putInt("KEY_BUNDLE_TYPE", 4098);
                        extras.putInt("KEY_BUNDLE_ADDRESS_ID", userAddress == null ? 0 : userAddress.getId());
                        openActivity(MineAddressActivity.class, extras);
                    }
                });
                break;
        }
    }


    /**
     * 显示用户收货地址
     */
    private void showExpressAddress() {
        deliveryType = 1;
        mPlaceOrderResultTakeExpressContainer.setVisibility(View.VISIBLE);
        mPlaceOrderResultTakeSelfContainer.setVisibility(View.GONE);
        mPlaceOrderResultTakeOrExpressContainer.setVisibility(View.GONE);
        if (userAddress != null) {
            //收货人 电话 省市县街道
            StringBuffer receiverAddress = new StringBuffer()
                    .append(userAddress.getMan())
                    .append("  ")
                    .append(userAddress.getContact())
                    .append("  ")
                    .append(userAddress.getProvince())
                    .append(userAddress.getCity())
                    .append(userAddress.getArea())
                    .append(userAddress.getStreet());

            mPlaceOrderResultTakeExpressAddress.setText(receiverAddress.toString().trim());
            mPlaceOrderResultTakeExpressAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else {
            mPlaceOrderResultTakeExpressAddress.setText(getString(R.string.btn_add_received_address));
            mPlaceOrderResultTakeExpressAddress.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_place_order_add_address),
                    null,
                    null,
                    null);
        }
    }

    /**
     * 场馆自取界面
     */
    private void showSelfTakeMode() {
        deliveryType = 0;
        mPlaceOrderResultTakeExpressContainer.setVisibility(View.GONE);
        mPlaceOrderResultTakeSelfContainer.setVisibility(View.VISIBLE);
        mPlaceOrderResultTakeOrExpressContainer.setVisibility(View.GONE);
        if (orderPreInfo != null && !CommonUtils.isEmpty(orderPreInfo.getTakeTip())) {
            mPlaceOrderResultTakeSelfAddress.setText(orderPreInfo.getTakeTip());
        } else {
            mPlaceOrderResultTakeSelfAddress.setText("");

        }
    }

    /**
     * Shows the combined two-mode layout and hides both single-mode containers. Modes 0 and 1 set
     * deliveryType and restyle both choices. Any other value changes only the visibility and the
     * advice text. The pickup advice below is shown for either mode whenever it is non-empty.
     */
    private void applyDeliveryMode(int deliveryMode) {
        mPlaceOrderResultTakeExpressContainer.setVisibility(View.GONE);
        mPlaceOrderResultTakeSelfContainer.setVisibility(View.GONE);
        mPlaceOrderResultTakeOrExpressContainer.setVisibility(View.VISIBLE);
        switch (deliveryMode) {
            case 0: //到场馆自取
                deliveryType = 0;
                mPlaceOrderResultTakeExpressLayout.setBackgroundResource(R.color.place_order_result_delivery_take_unchecked);
                mPlaceOrderResultTakeExpressIcon.setImageResource(R.drawable.ic_take_express_icon_unchecked);

                mPlaceOrderResultTakeSelfLayout.setBackgroundResource(R.color.place_order_result_delivery_take_self_checked);
                mPlaceOrderResultTakeSelfIcon.setImageResource(R.drawable.ic_take_self_icon_checked);

                // Self pickup needs no address, so the name line, tip and modify link are hidden
                // and the content view shows the pickup tip instead.
                mPlaceOrderResultUserAddressTips.setVisibility(View.GONE);
                mPlaceOrderResultUserAddressModify.setVisibility(View.GONE);
                mPlaceOrderResultUserAddressInfo.setVisibility(View.GONE);
                mPlaceOrderResultUserAddressInfo.setText("");
                if (orderPreInfo != null && !CommonUtils.isEmpty(orderPreInfo.getTakeTip())) {
                    mPlaceOrderResultUserAddressContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mPlaceOrderResultUserAddressContent.setText(orderPreInfo.getTakeTip());
                } else {
                    mPlaceOrderResultUserAddressContent.setText("");
                }
                break;
            case 1: //快递到家
                deliveryType = 1;
                mPlaceOrderResultTakeExpressLayout.setBackgroundResource(R.color.place_order_result_delivery_take_express_checked);
                mPlaceOrderResultTakeExpressIcon.setImageResource(R.drawable.ic_take_express_icon_checked);

                mPlaceOrderResultTakeSelfLayout.setBackgroundResource(R.color.place_order_result_delivery_take_unchecked);
                mPlaceOrderResultTakeSelfIcon.setImageResource(R.drawable.ic_take_self_icon_unchecked);

                mPlaceOrderResultUserAddressTips.setVisibility(View.VISIBLE);
                // With an address, name and phone go on the info line and the full address goes in
                // the content view; without one, the content view becomes an add-address prompt
                // with an icon on the left.
                if (userAddress != null) {
                    mPlaceOrderResultUserAddressModify.setVisibility(View.VISIBLE);
                    mPlaceOrderResultUserAddressInfo.setVisibility(View.VISIBLE);
                    //收货人 电话
                    StringBuffer receiverPhone = new StringBuffer()
                            .append(userAddress.getMan())
                            .append("  ")
                            .append(userAddress.getContact());
                    //省市县街道
                    StringBuffer addrProvinceStreet = new StringBuffer()
                            .append(userAddress.getProvince())
                            .append(userAddress.getCity())
                            .append(userAddress.getArea())
                            .append(userAddress.getStreet());
                    mPlaceOrderResultUserAddressInfo.setText(receiverPhone.toString().trim());
                    mPlaceOrderResultUserAddressContent.setText(addrProvinceStreet.toString().trim());
                    mPlaceOrderResultUserAddressContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    mPlaceOrderResultUserAddressModify.setVisibility(View.GONE);
                    mPlaceOrderResultUserAddressInfo.setVisibility(View.GONE);
                    mPlaceOrderResultUserAddressInfo.setText("");
                    mPlaceOrderResultUserAddressContent.setText(getString(R.string.btn_add_received_address));
                    mPlaceOrderResultUserAddressContent.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.ic_place_order_add_address),
                            null,
                            null,
                            null);
                }
                break;
        }

        if (!CommonUtils.isEmpty(orderPreInfo.getTakeAdvice())) {
            mPlaceOrderResultTakeTipsContainer.setVisibility(View.VISIBLE);
            mPlaceOrderResultTakeTipsContent.setText(orderPreInfo.getTakeAdvice());
        } else {
            mPlaceOrderResultTakeTipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each mode sets payType and styles both buttons, so exactly one looks checked; values other
     * than 1 and 2 change nothing.
     */
    private void applyPayMode(int mode) {
        switch (mode) {
            case 1: // alipay
                payType = 1;

                mPlaceOrderResultPayAlipay.setBackgroundResource(R.drawable.place_order_result_alipay_mode_checked);
                mPlaceOrderResultPayAlipayIcon.setImageResource(R.drawable.ic_place_order_alipay_checked);
                mPlaceOrderResultPayAliPayContent.setTextColor(getResources().getColor(R.color.white));

                mPlaceOrderResultPayWechat.setBackgroundResource(R.drawable.place_order_result_wechat_mode_unchecked);
                mPlaceOrderResultPayWechatIcon.setImageResource(R.drawable.ic_place_order_wechat_unchecked);
                mPlaceOrderResultPayWeChatContent.setTextColor(getResources().getColor(R.color.place_order_result_pay_mode_gray));
                break;
            case 2: // wechat
                payType = 2;

                mPlaceOrderResultPayAlipay.setBackgroundResource(R.drawable.place_order_result_alipay_mode_unchecked);
                mPlaceOrderResultPayAlipayIcon.setImageResource(R.drawable.ic_place_order_alipay_unchecked);
                mPlaceOrderResultPayAliPayContent.setTextColor(getResources().getColor(R.color.place_order_result_pay_mode_gray));

                mPlaceOrderResultPayWechat.setBackgroundResource(R.drawable.place_order_result_wechat_mode_checked);
                mPlaceOrderResultPayWechatIcon.setImageResource(R.drawable.ic_place_order_wechat_checked);
                mPlaceOrderResultPayWeChatContent.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Maps 0 and 1 onto deliveryType and then redraws; any other value redraws using the current
     * deliveryType.
     */
    final void selectDeliveryMode(int type) {

        switch (type) {
            case 0: //自取
                deliveryType = 0;
                break;
            case 1: //快递
                deliveryType = 1;
                break;
        }
        applyDeliveryMode(deliveryType);
    }


    /**
     * Builds "总计￥" followed by the amount with two decimals, such as 总计￥625.00. Characters 0–2,
     * the two labels, get the small gray style; everything from index 2, the ￥ and the digits,
     * gets the large red style.
     */
    final void refreshTotalPrice() {
        StringBuffer priceStr = new StringBuffer();
        priceStr.append("总计￥").append(String.format("%.2f", getPayableAmount()));
        String priceContent = priceStr.toString().trim();

        SpannableStringBuilder builder = new SpannableStringBuilder(priceContent);
        builder.setSpan(new TextAppearanceSpan(this, R.style.TextStyleSmall), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.TextStyleLarge), 2, priceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_gray_dark)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.order_light_red_color)), 2, priceContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mPlaceOrderResultPrice.setText(builder);
    }

    /**
     * Converts points to money by dividing by the server rate in float, for example 1500 points at
     * rate 100 gives 15.0; callers call it only after orderPreInfo is set.
     */
    private float getPointsDiscount() {
        return (float) orderPreInfo.getPointNum() / orderPreInfo.getRate();
    }

    /**
     * Points come off first, then the wallet. Each step turns both values into two-decimal strings
     * with Locale.US, so BigDecimal can parse the decimal point and the cents subtract exactly. A
     * negative result shows as 0: 640 − 15 = 625, and 625 − 700 gives 0.
     */
    private float getPayableAmount() {
        float amount = totalPrice;
        if (orderPreInfo != null) {
            if (pointsChecked) {
                BigDecimal source = new BigDecimal(String.format(Locale.US, "%.2f", amount));
                BigDecimal target = new BigDecimal(String.format(Locale.US, "%.2f", getPointsDiscount()));
                amount = source.subtract(target).floatValue();
            }
            if (walletChecked) {
                BigDecimal source = new BigDecimal(String.format(Locale.US, "%.2f", amount));
                BigDecimal target = new BigDecimal(String.format(Locale.US, "%.2f", orderPreInfo.getPacketNum()));
                amount = source.subtract(target).floatValue();
            }
        }
        return amount > 0 ? amount : 0f;
    }

    /**
     * 微信支付: asks the server for the order's WeChat prepay data, then hands it to WeChat, whose
     * answer comes back to WXPayEntryActivity.
     */
    final void payWithWechat(final FullOrderEntity fullOrder) {
        getApiAction().queryWechatPrePay(className, fullOrder.getOrder().getOrderNo(), new ApiCallBackListener<ApiResponse<ResWechatPrePay>>() {
            @Override
            public void onSuccess(ApiResponse<ResWechatPrePay> response) {
                // The prepay result is stored on the full order, then its partner id, prepay id,
                // nonce, timestamp, package and sign are handed to PayHelper in that order.
                WeChatResultEntity wx = response.getData().getWxresult();
                fullOrder.setWxresult(wx);
                PayHelper.payWithWechat(PlaceOrderResultActivity.this, wx.getPartnerid(), wx.getPrepayid(),
                        wx.getNoncestr(), wx.getTimestamp(), wx.getPackageValue(), wx.getSign());
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Three checks run in order: an address for express delivery, a title when an invoice is on,
     * and at least one item. The first that fails shows a toast and sends nothing. Passing the
     * first check means userAddress is non-null whenever deliveryType is 1.
     */
    final void submitOrder() {
        if (deliveryType == 1 && userAddress == null) {
            showToast("请先选择收获地址!");
        } else if (invoiceRequired && CommonUtils.isEmpty(invoiceTitle)) {
            showToast("请先填写正确的发票抬头!");
        } else if (productAdapter == null || productAdapter.isEmpty()) {
            showToast("商品不能为空!");
        } else {
            Gson gson = new Gson();
            List<ChooseSkuEntity> mChooseSkuList = new ArrayList<>();
            // One SKU entry per merged item, so num carries the merged count; Gson turns the list
            // into the items JSON string.
            for (int i = 0; i < productAdapter.getCount(); i++) {
                TicketListChildEntity item = productAdapter.getItem(i);
                ChooseSkuEntity sku = new ChooseSkuEntity();
                sku.setSkuId(item.getSkuId());
                sku.setNum(item.getCount());
                sku.setProductId(item.getProductId());
                mChooseSkuList.add(sku);
            }
            String items = gson.toJson(mChooseSkuList);
            // The progress dialog is shown only when payType is 2, and only that case dismisses it
            // on success. An error always dismisses it. Event 100027 in onEventReceived is unrelated;
            // event 100031 closes the dialog and the page.
            if (payType == 2 && loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // The address id goes only with express delivery and is 0 for pickup. The invoice
            // flag, points and wallet flags go as 1 or 0, and the result goes to
            // CreateOrderCallback.
            getApiAction().createOrder(className, ticketCount, items, deliveryType,
                    deliveryType == 1 ? userAddress.getId() : 0,
                    invoiceRequired ? 1 : 0,
                    invoiceTitle,
                    payType,
                    pointsChecked ? 1 : 0,
                    walletChecked ? 1 : 0,
                    new CreateOrderCallback(this));
        }
    }

    /**
     * Lists the merged tickets in the product grid, one cell per item.
     */
    static class OrderedTicketAdapter extends AbsListViewAdapterBase<TicketListChildEntity> {

        final PlaceOrderResultActivity activity;

        @Override
        public int getLayoutId() {
            return R.layout.item_order_result_grid;
        }

        @Override
        public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
            // Each cell shows two lines: the unit price after 单价, and X with the merged count and
            // 张 after 数量.
            TextView contentView = (TextView) holder.findView(view, R.id.item_order_result_grid_content);
            TicketListChildEntity item = getItem(position);
            if (item != null) {
                DisplayUtils.setTextOrEmpty(contentView, new StringBuffer().append("单价: ").append(item.getPriceCur()).append("\n").append("数量: X").append(item.getCount()).append("张").toString().trim());
            }
        }


        OrderedTicketAdapter(PlaceOrderResultActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }
    }

    /**
     * The createOrder listener. The placed order becomes the one being paid, and is paid the way the
     * user chose: Alipay (payType 1), whose answer AlipayResultCallback handles, or WeChat (2),
     * whose answer comes back to WXPayEntryActivity. A refused order only shows the server's message.
     */
    static class CreateOrderCallback extends ApiCallBackListener<ApiResponse<ResOrderDetail>> {

        final PlaceOrderResultActivity activity;

        CreateOrderCallback(PlaceOrderResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(int code, String message) {
            // Closes the loading dialog if it is showing, then shows the server message; no order
            // is stored.
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            activity.showToast(message);
        }

        @Override
        public void onSuccess(ApiResponse<ResOrderDetail> responseBody) {
            // The full order is saved on the application instance before either payment method
            // starts.
            FullOrderEntity fullOrder = responseBody.getData().getFullOrder();
            NiceLookApplication.getInstance().setFullOrder(fullOrder);
            OrderEntity order = fullOrder.getOrder();
            // For WeChat, the dialog is closed before the prepay request. For Alipay, the dialog
            // was never shown, because submitOrder shows it only for payType 2.
            if (activity.payType == 2) {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.payWithWechat(fullOrder);
            } else {
                // Alipay receives the order number, project name, a fixed subject text, the total
                // price, and the notify URL and signature from the server.
                PayHelper.payWithAlipay(activity, order.getOrderNo(), order.getProjectName(), "好看演出",
                        order.getTotalPrice(), order.getAlipayNotifyUrl(), order.getAlipaySign(),
                        new AlipayResultCallback(this));
            }
        }
    }

    /**
     * Reaches the activity through its CreateOrderCallback. Every outcome posts event 100031,
     * which closes the dialog and finishes the page. Success opens WXPayEntryActivity with one
     * result code, while failure and invalid parameters open it with another.
     */
    static class AlipayResultCallback implements PayHelper.AlipayCallBack {

        final CreateOrderCallback host;

        @Override
        public void onSuccess(String code, String message) {
            EventBus.getDefault().post(new EventCenter<>(100031));
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145985);
            this.host.activity.openActivity(WXPayEntryActivity.class, bundle);
        }

        @Override
        public void onFailure(String code, String message) {
            EventBus.getDefault().post(new EventCenter<>(100031));
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145986);
            this.host.activity.openActivity(WXPayEntryActivity.class, bundle);
        }

        @Override
        public void onPending() {
            // A pending result opens no result page; it shows a toast and finishes the page right
            // away.
            this.host.activity.showToast("支付结果确认中");
            EventBus.getDefault().post(new EventCenter<>(100031));
            this.host.activity.finish();
        }

        @Override
        public void onParamsInvalid() {
            EventBus.getDefault().post(new EventCenter<>(100031));
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_BUNDLE_PAY_RESULT", 3145986);
            this.host.activity.openActivity(WXPayEntryActivity.class, bundle);
        }


        AlipayResultCallback(CreateOrderCallback host) {
            this.host = host;
        }
    }
}
