/*
 * Presents an ordering screen whose layout holds the project picture and name, the stadium name, a
 * time row and a city row, a WebView area and a price grid, with a next button at the bottom. The
 * title comes from a string resource, no extras are read and event bus use is off. The only work
 * initData does is wire the next button so that a click opens PlaceOrderSelectSeatActivity. The
 * load, back and event hooks are left empty.
 */
package com.quavinor.kan.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.BaseSwipeBackActivity;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.NoneFastClickListener;

//选座页面，购买页面
public class PlaceOrderSelectBuyActivity extends BaseSwipeBackActivity {
    @Bind(R.id.place_order_select_buy_project_image)
    ImageView mPlaceOrderSelectBuyProjectImage;
    @Bind(R.id.place_order_select_buy_project_name)
    TextView mPlaceOrderSelectBuyProjectName;
    @Bind(R.id.place_order_select_buy_stadium_name)
    TextView mPlaceOrderSelectBuyStadiumName;
    @Bind(R.id.place_order_select_buy_time)
    TextView mPlaceOrderSelectBuyTime;
    @Bind(R.id.place_order_select_buy_time_content)
    TextView mPlaceOrderSelectBuyTimeContent;
    @Bind(R.id.place_order_select_buy_time_icon)
    ImageView mPlaceOrderSelectBuyTimeIcon;
    @Bind(R.id.place_order_select_buy_time_container)
    LinearLayout mPlaceOrderSelectBuyTimeContainer;
    @Bind(R.id.place_order_select_buy_city_content)
    TextView mPlaceOrderSelectBuyCityContent;
    @Bind(R.id.place_order_select_buy_city_icon)
    ImageView mPlaceOrderSelectBuyCityIcon;
    @Bind(R.id.place_order_select_buy_city_container)
    LinearLayout mPlaceOrderSelectBuyCityContainer;
    @Bind(R.id.place_order_select_buy_area_web)
    WebView mPlaceOrderSelectBuyAreaWeb;
    @Bind(R.id.place_order_select_buy_prices_grid)
    GridView mPlaceOrderSelectBuyPricesGrid;
    @Bind(R.id.place_order_select_buy_bottom_next_btn)
    Button mPlaceOrderSelectBuyBottomNextBtn;

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected String getTitleText() {
        // The title is read from a string resource instead of a literal, so it follows the app's
        // resource configuration.
        return getString(R.string.btn_place_order_select_buy);
    }

    @Override
    protected boolean isBackHidden() {
        return false;
    }

    /**
     * Nothing is read from the extras, so this screen's content does not depend on what its
     * launcher passes.
     */
    @Override
    protected void readArguments(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_order_select_buy;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is attached in initData, which needs the fields already bound; a click
        // arrives through OnNoneFastClick and hands only the target class to openActivity.
        mPlaceOrderSelectBuyBottomNextBtn.setOnClickListener(new NoneFastClickListener() {
            @Override
            public void OnNoneFastClick(View v) {
                openActivity(PlaceOrderSelectSeatActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    protected void onBackEvent() {

    }

    @Override
    protected void onEventReceived(EventCenter eventCenter) {

    }
}
