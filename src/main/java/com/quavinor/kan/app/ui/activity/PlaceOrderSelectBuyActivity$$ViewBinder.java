/*
 * Connects thirteen views of the order selection screen to the matching fields of a
 * PlaceOrderSelectBuyActivity. bind resolves each resource id against source in turn, casting the
 * view to the field's type (ImageView, TextView, LinearLayout, WebView, GridView or Button) before
 * assigning it. unbind resets the same thirteen fields to null. Both methods must stay in step
 * with the activity's @Bind fields: a field added there needs a lookup here and a null assignment
 * in unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PlaceOrderSelectBuyActivity$$ViewBinder<T extends PlaceOrderSelectBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it holds the raw View only until castView narrows it
    // for the following assignment.
    View view;
    // Each id must exist in the inflated layout: findRequiredView throws, naming the quoted field,
    // instead of returning null, so a missing view stops binding at that step and the later fields
    // stay unset.
    view = finder.findRequiredView(source, R.id.place_order_select_buy_project_image, "field 'mPlaceOrderSelectBuyProjectImage'");
    target.mPlaceOrderSelectBuyProjectImage = finder.castView(view, R.id.place_order_select_buy_project_image, "field 'mPlaceOrderSelectBuyProjectImage'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_project_name, "field 'mPlaceOrderSelectBuyProjectName'");
    target.mPlaceOrderSelectBuyProjectName = finder.castView(view, R.id.place_order_select_buy_project_name, "field 'mPlaceOrderSelectBuyProjectName'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_stadium_name, "field 'mPlaceOrderSelectBuyStadiumName'");
    target.mPlaceOrderSelectBuyStadiumName = finder.castView(view, R.id.place_order_select_buy_stadium_name, "field 'mPlaceOrderSelectBuyStadiumName'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_time, "field 'mPlaceOrderSelectBuyTime'");
    target.mPlaceOrderSelectBuyTime = finder.castView(view, R.id.place_order_select_buy_time, "field 'mPlaceOrderSelectBuyTime'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_time_content, "field 'mPlaceOrderSelectBuyTimeContent'");
    target.mPlaceOrderSelectBuyTimeContent = finder.castView(view, R.id.place_order_select_buy_time_content, "field 'mPlaceOrderSelectBuyTimeContent'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_time_icon, "field 'mPlaceOrderSelectBuyTimeIcon'");
    target.mPlaceOrderSelectBuyTimeIcon = finder.castView(view, R.id.place_order_select_buy_time_icon, "field 'mPlaceOrderSelectBuyTimeIcon'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_time_container, "field 'mPlaceOrderSelectBuyTimeContainer'");
    // The time and city rows each come as a text, an icon and a containing LinearLayout, bound as
    // three separate fields.
    target.mPlaceOrderSelectBuyTimeContainer = finder.castView(view, R.id.place_order_select_buy_time_container, "field 'mPlaceOrderSelectBuyTimeContainer'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_city_content, "field 'mPlaceOrderSelectBuyCityContent'");
    target.mPlaceOrderSelectBuyCityContent = finder.castView(view, R.id.place_order_select_buy_city_content, "field 'mPlaceOrderSelectBuyCityContent'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_city_icon, "field 'mPlaceOrderSelectBuyCityIcon'");
    target.mPlaceOrderSelectBuyCityIcon = finder.castView(view, R.id.place_order_select_buy_city_icon, "field 'mPlaceOrderSelectBuyCityIcon'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_city_container, "field 'mPlaceOrderSelectBuyCityContainer'");
    target.mPlaceOrderSelectBuyCityContainer = finder.castView(view, R.id.place_order_select_buy_city_container, "field 'mPlaceOrderSelectBuyCityContainer'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_area_web, "field 'mPlaceOrderSelectBuyAreaWeb'");
    // castView throws if the view found under this id cannot be cast to the field's WebView type,
    // so the layout element and the field type must agree.
    target.mPlaceOrderSelectBuyAreaWeb = finder.castView(view, R.id.place_order_select_buy_area_web, "field 'mPlaceOrderSelectBuyAreaWeb'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_prices_grid, "field 'mPlaceOrderSelectBuyPricesGrid'");
    target.mPlaceOrderSelectBuyPricesGrid = finder.castView(view, R.id.place_order_select_buy_prices_grid, "field 'mPlaceOrderSelectBuyPricesGrid'");
    view = finder.findRequiredView(source, R.id.place_order_select_buy_bottom_next_btn, "field 'mPlaceOrderSelectBuyBottomNextBtn'");
    target.mPlaceOrderSelectBuyBottomNextBtn = finder.castView(view, R.id.place_order_select_buy_bottom_next_btn, "field 'mPlaceOrderSelectBuyBottomNextBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on the view tree, and any later use of them
    // fails with a null dereference instead of reaching a dead view.
    target.mPlaceOrderSelectBuyProjectImage = null;
    target.mPlaceOrderSelectBuyProjectName = null;
    target.mPlaceOrderSelectBuyStadiumName = null;
    target.mPlaceOrderSelectBuyTime = null;
    target.mPlaceOrderSelectBuyTimeContent = null;
    target.mPlaceOrderSelectBuyTimeIcon = null;
    target.mPlaceOrderSelectBuyTimeContainer = null;
    target.mPlaceOrderSelectBuyCityContent = null;
    target.mPlaceOrderSelectBuyCityIcon = null;
    target.mPlaceOrderSelectBuyCityContainer = null;
    target.mPlaceOrderSelectBuyAreaWeb = null;
    target.mPlaceOrderSelectBuyPricesGrid = null;
    target.mPlaceOrderSelectBuyBottomNextBtn = null;
  }
}
