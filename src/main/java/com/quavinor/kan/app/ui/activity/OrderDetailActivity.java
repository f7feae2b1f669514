/*
 * Shows one order on a detail page. readArguments takes the order id, initData binds the views,
 * and loadData asks queryUserOrderDetail for the order. A reply that holds an order goes to
 * showOrder, which fills in the cover, title, state, show time and place, order number, creation
 * time, payment type and total, and then the loading container is finished. A reply without an
 * order shows the not-found state instead. A failed request shows the server's message and sets a
 * retry that goes back through loadData, and showOrder writes the bound views without checking
 * them, so initData must run before a reply arrives.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.api.action.ApiCallBackListener;
import com.quavinor.kan.api.action.ApiResponse;
import com.quavinor.kan.api.response.ResOrderDetail;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.utils.CommonUtils;
import com.quavinor.kan.model.FullOrderEntity;
import com.quavinor.kan.model.OrderDetailShowEntity;
import com.quavinor.kan.model.OrderEntity;
import com.quavinor.kan.utils.DateUtils;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * One order, opened with KEY_BUNDLE_ORDER_ID (MineOrderActivity, WXPayEntryActivity): the show,
 * the order number, state, time, payment and total, from queryUserOrderDetail.
 */
public class OrderDetailActivity extends BaseSwipeBackActivity {

    /**
     * Holds the loading, empty and error states. The callbacks check it for null before each use,
     * while the other views are used unchecked.
     */
    CommonLoadingContainer mLoadingContainer;
    ImageView mCoverImage;
    TextView mTitleText;
    TextView mStatusText;
    TextView mShowTimeText;
    TextView mShowPlaceText;
    TextView mOrderNoText;
    TextView mCreateTimeText;
    TextView mPayTypeText;
    TextView mPriceText;

    /**
     * Zero when the extras carry no KEY_BUNDLE_ORDER_ID, because Bundle.getInt falls back to 0,
     * and that zero is still sent to the server.
     */
    int orderId;

    @Override
    protected void readArguments(Bundle extras) {
        orderId = extras.getInt("KEY_BUNDLE_ORDER_ID");
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_order_detail);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mLoadingContainer = (CommonLoadingContainer) findViewById(R.id.common_loading_container);
        mCoverImage = (ImageView) findViewById(R.id.order_detail_cover);
        mTitleText = (TextView) findViewById(R.id.order_detail_title);
        mStatusText = (TextView) findViewById(R.id.order_detail_status);
        mShowTimeText = (TextView) findViewById(R.id.order_detail_show_time);
        mShowPlaceText = (TextView) findViewById(R.id.order_detail_show_place);
        mOrderNoText = (TextView) findViewById(R.id.order_detail_no);
        mCreateTimeText = (TextView) findViewById(R.id.order_detail_create_time);
        mPayTypeText = (TextView) findViewById(R.id.order_detail_pay_type);
        mPriceText = (TextView) findViewById(R.id.order_detail_price);
    }

    @Override
    protected void loadData() {
        getApiAction().queryUserOrderDetail(className, orderId, new ApiCallBackListener<ApiResponse<ResOrderDetail>>() {
            @Override
            public void onSuccess(ApiResponse<ResOrderDetail> response) {
                // Any null along response, data or full order collapses to a null fullOrder, so
                // every such case takes the not-found branch below.
                FullOrderEntity fullOrder = response == null || response.getData() == null ? null : response.getData().getFullOrder();
                // An order is required even when the show is present, because showOrder reads
                // order fields unconditionally while it allows the show to be null.
                if (fullOrder == null || fullOrder.getOrder() == null) {
                    if (mLoadingContainer != null) {
                        mLoadingContainer.showIconWithMessage(R.drawable.ic_none_default_logo, getString(R.string.tips_order_not_found));
                    }
                    return;
                }
                showOrder(fullOrder.getOrder(), fullOrder.getShow());
                if (mLoadingContainer != null) {
                    mLoadingContainer.finishLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the retry listener changes the container here. The request is not repeated
                // until the user taps the error state.
                showToast(msg);
                if (mLoadingContainer != null) {
                    // a click on the error state asks again
                    mLoadingContainer.setRetryListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading state is shown again before loadData, so a retry that
                            // fails lands back in onFailure and sets the listener anew.
                            mLoadingContainer.showLoading();
                            loadData();
                        }
                    });
                }
            }
        });
    }

    private void showOrder(OrderEntity order, OrderDetailShowEntity show) {
        // The show's cover wins when it is non-empty, and otherwise the order's own cover is used.
        // For example, with show == null the order's cover path is loaded.
        String cover = show != null && !CommonUtils.isEmpty(show.getCoverPath()) ? show.getCoverPath() : order.getCoverPath();
        ImageLoaderProxy.getInstance().loadImage(this, mCoverImage, cover);

        // "name|session" shows on two lines
        String title = order.getProjectName();
        // For example, "Hamlet|Evening" becomes "Hamlet" and "Evening" on separate lines, while a
        // null title is passed on as null.
        DisplayUtils.setTextOrEmpty(mTitleText, title == null ? null : title.replace("|", "\n"));
        mStatusText.setText(statusText(order.getStatus()));

        // A missing show or a start time of 0 or less hides the row, rather than formatting a zero
        // timestamp.
        if (show != null && show.getStartTime() > 0) {
            mShowTimeText.setVisibility(View.VISIBLE);
            mShowTimeText.setText(getString(R.string.label_order_detail_show_time,
                    DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(show.getStartTime(), "yyyy年MM月dd日 HH:mm")));
        } else {
            mShowTimeText.setVisibility(View.GONE);
        }
        // join skips empty parts. City "Beijing" with stadium null gives "Beijing", and both empty
        // give "", which hides the row.
        String place = show == null ? "" : join(show.getCityName(), show.getStadiumName());
        if (!CommonUtils.isEmpty(place)) {
            mShowPlaceText.setVisibility(View.VISIBLE);
            mShowPlaceText.setText(getString(R.string.label_order_detail_show_place, place));
        } else {
            mShowPlaceText.setVisibility(View.GONE);
        }

        // A null order number is replaced by "" because the format would otherwise print the word
        // "null".
        mOrderNoText.setText(getString(R.string.label_order_detail_no, order.getOrderNo() == null ? "" : order.getOrderNo()));
        // Unlike the show time, the creation time is always formatted, even when it is 0.
        mCreateTimeText.setText(getString(R.string.label_order_detail_create_time,
                DateUtils.getInstance(DateUtils.MillisType.UNIX).formatTime(order.getCreateTime(), "yyyy年MM月dd日 HH:mm")));
        mPayTypeText.setText(getString(R.string.label_order_detail_pay_type, payTypeText(order.getPayType())));
        mPriceText.setText(getString(R.string.label_order_detail_price, DisplayUtils.formatDecimal(order.getTotalPrice())));
    }

    /** as in MineOrderActivity: 1 unpaid, 2 paid, 3 sent, 4 done, 100 cancelled */
    private String statusText(int status) {
        // Any status outside 1, 2, 3, 4 and 100 yields "", which leaves the status text blank.
        switch (status) {
            case 1:
                return getString(R.string.order_status_unpaid);
            case 2:
                return getString(R.string.order_status_paid);
            case 3:
                return getString(R.string.order_status_sent);
            case 4:
                return getString(R.string.order_status_done);
            case 100:
                return getString(R.string.order_status_cancelled);
            default:
                return "";
        }
    }

    /** payType 1 Alipay, 2 WeChat, as createOrder sends it */
    private String payTypeText(int payType) {
        // Any other value, such as 0, gives "", so the payment label shows with an empty value.
        switch (payType) {
            case 1:
                return getString(R.string.label_pay_alipay);
            case 2:
                return getString(R.string.label_pay_wechat);
            default:
                return "";
        }
    }

    /**
     * Returns a and b separated by one space, or just the non-empty one. For example, ("",
     * "Arena") gives "Arena", ("Shanghai", null) gives "Shanghai" and (null, null) gives "".
     */
    private static String join(String a, String b) {
        if (CommonUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return CommonUtils.isEmpty(b) ? a : a + " " + b;
    }
}
