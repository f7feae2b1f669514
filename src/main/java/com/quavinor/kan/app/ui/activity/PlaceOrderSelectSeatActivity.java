/*
 * Second step of placing an order: a screen with a web view and a bottom bar showing a people
 * count, a total price and a pay button. The companion ViewBinder fills the annotated fields from
 * R.layout.activity_place_order_select_seat. initData dereferences the pay button, so the binder
 * must have run first. The pay button is the only wired control, and it opens
 * PlaceOrderResultActivity. No arguments are read and no data is loaded.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.NoneFastClickListener;

public class PlaceOrderSelectSeatActivity extends BaseSwipeBackActivity {

    @Bind(R.id.place_order_select_seat_visual_container)
    LinearLayout mPlaceOrderSelectSeatVisualContainer;
    @Bind(R.id.place_order_select_seat_web)
    WebView mPlaceOrderSelectSeatWeb;

    @Bind(R.id.place_order_select_seat_bottom_people_count_label)
    TextView mPlaceOrderSelectSeatBottomPeopleCountLabel;
    @Bind(R.id.place_order_select_seat_bottom_people_count_minus_btn)
    ImageButton mPlaceOrderSelectSeatBottomPeopleCountMinusBtn;
    @Bind(R.id.place_order_select_seat_bottom_people_count_plus_btn)
    ImageButton mPlaceOrderSelectSeatBottomPeopleCountPlusBtn;
    @Bind(R.id.place_order_select_seat_bottom_people_count_container)
    LinearLayout mPlaceOrderSelectSeatBottomPeopleCountContainer;
    @Bind(R.id.place_order_select_seat_bottom_pay_total_price)
    TextView mPlaceOrderSelectSeatBottomPayTotalPrice;
    @Bind(R.id.place_order_select_seat_bottom_pay_btn)
    Button mPlaceOrderSelectSeatBottomPayBtn;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // The title text comes from a string resource, not from any order data.
        return getString(R.string.btn_place_order_select_buy);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * No extras are read, so this screen looks the same whatever the caller passes in.
     */
    @Override
    protected void readArguments(Bundle extras) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order_select_seat;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The click goes through NoneFastClickListener, which forwards to OnNoneFastClick instead
        // of onClick.
        mPlaceOrderSelectSeatBottomPayBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                // The result activity is opened with no extras, so no seat, count or price is
                // handed on from here.
                openActivity(PlaceOrderResultActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    protected void onBackEvent() {

    }
}
