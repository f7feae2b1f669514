/*
 * Connects the seat-selection activity's layout views to its fields by resource ID, and releases
 * them again. bind looks up each of the eight views in source through the finder, casts it to the
 * field's declared type and assigns it. unbind sets the same eight fields back to null. bind has
 * to run before the activity touches any of these fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PlaceOrderSelectSeatActivity$$ViewBinder<T extends PlaceOrderSelectSeatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the ID is not found under source, and castView throws when the
   * view cannot be cast to the field's type. The quoted field name is the text those errors
   * report, so it should match the field being assigned. One local `view` is reused for each
   * lookup in turn.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.place_order_select_seat_visual_container, "field 'mPlaceOrderSelectSeatVisualContainer'");
    target.mPlaceOrderSelectSeatVisualContainer = finder.castView(view, R.id.place_order_select_seat_visual_container, "field 'mPlaceOrderSelectSeatVisualContainer'");
    // The web view is bound like the containers; no page is loaded here.
    view = finder.findRequiredView(source, R.id.place_order_select_seat_web, "field 'mPlaceOrderSelectSeatWeb'");
    target.mPlaceOrderSelectSeatWeb = finder.castView(view, R.id.place_order_select_seat_web, "field 'mPlaceOrderSelectSeatWeb'");
    view = finder.findRequiredView(source, R.id.place_order_select_seat_bottom_people_count_label, "field 'mPlaceOrderSelectSeatBottomPeopleCountLabel'");
    target.mPlaceOrderSelectSeatBottomPeopleCountLabel = finder.castView(view, R.id.place_order_select_seat_bottom_people_count_label, "field 'mPlaceOrderSelectSeatBottomPeopleCountLabel'");
    // The minus and plus buttons are separate ImageButton IDs. Both must exist in the layout even
    // though only the pay button gets a listener in the activity.
    view = finder.findRequiredView(source, R.id.place_order_select_seat_bottom_people_count_minus_btn, "field 'mPlaceOrderSelectSeatBottomPeopleCountMinusBtn'");
    target.mPlaceOrderSelectSeatBottomPeopleCountMinusBtn = finder.castView(view, R.id.place_order_select_seat_bottom_people_count_minus_btn, "field 'mPlaceOrderSelectSeatBottomPeopleCountMinusBtn'");
    view = finder.findRequiredView(source, R.id.place_order_select_seat_bottom_people_count_plus_btn, "field 'mPlaceOrderSelectSeatBottomPeopleCountPlusBtn'");
    target.mPlaceOrderSelectSeatBottomPeopleCountPlusBtn = finder.castView(view, R.id.place_order_select_seat_bottom_people_count_plus_btn, "field 'mPlaceOrderSelectSeatBottomPeopleCountPlusBtn'");
    view = finder.findRequiredView(source, R.id.place_order_select_seat_bottom_people_count_container, "field 'mPlaceOrderSelectSeatBottomPeopleCountContainer'");
    target.mPlaceOrderSelectSeatBottomPeopleCountContainer = finder.castView(view, R.id.place_order_select_seat_bottom_people_count_container, "field 'mPlaceOrderSelectSeatBottomPeopleCountContainer'");
    view = finder.findRequiredView(source, R.id.place_order_select_seat_bottom_pay_total_price, "field 'mPlaceOrderSelectSeatBottomPayTotalPrice'");
    target.mPlaceOrderSelectSeatBottomPayTotalPrice = finder.castView(view, R.id.place_order_select_seat_bottom_pay_total_price, "field 'mPlaceOrderSelectSeatBottomPayTotalPrice'");
    // The pay button is bound last, and the activity's initData puts a click listener on it.
    view = finder.findRequiredView(source, R.id.place_order_select_seat_bottom_pay_btn, "field 'mPlaceOrderSelectSeatBottomPayBtn'");
    target.mPlaceOrderSelectSeatBottomPayBtn = finder.castView(view, R.id.place_order_select_seat_bottom_pay_btn, "field 'mPlaceOrderSelectSeatBottomPayBtn'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops holding
   * references to the views. Any later code that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.mPlaceOrderSelectSeatVisualContainer = null;
    target.mPlaceOrderSelectSeatWeb = null;
    target.mPlaceOrderSelectSeatBottomPeopleCountLabel = null;
    target.mPlaceOrderSelectSeatBottomPeopleCountMinusBtn = null;
    target.mPlaceOrderSelectSeatBottomPeopleCountPlusBtn = null;
    target.mPlaceOrderSelectSeatBottomPeopleCountContainer = null;
    target.mPlaceOrderSelectSeatBottomPayTotalPrice = null;
    target.mPlaceOrderSelectSeatBottomPayBtn = null;
  }
}
