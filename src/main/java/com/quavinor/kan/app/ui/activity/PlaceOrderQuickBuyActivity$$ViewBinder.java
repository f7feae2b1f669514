/*
 * Binds the quick-buy order screen's views to the activity's fields and releases them again. bind
 * looks up eighteen views by resource id in the given source and stores each, cast to its field's
 * type, in the activity's matching field; unbind clears those same eighteen fields. bind has to
 * run before the activity touches any of these fields, and unbind leaves every one of them null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * T is bounded by the activity type so bind and unbind can write its fields directly. Those fields
 * have package access, which is why this binder sits in the activity's own package.
 */
public class PlaceOrderQuickBuyActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.PlaceOrderQuickBuyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is located with findRequiredView and then cast with castView. The quoted field name
   * passed to both calls is only used to describe the view in ButterKnife's error. If the layout
   * lacks an id or the view's type does not match the field, binding fails at that step, and
   * fields later in the sequence stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local variable is reused for every lookup. Each pair of lines always names the same
    // id and field, so adding a view means adding one pair with matching id, field and label.
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_project_image, "field 'mPlaceOrderQuickBuyProjectImage'");
    target.mPlaceOrderQuickBuyProjectImage = finder.castView(view, R.id.place_order_quick_buy_project_image, "field 'mPlaceOrderQuickBuyProjectImage'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_project_name, "field 'mPlaceOrderQuickBuyProjectName'");
    target.mPlaceOrderQuickBuyProjectName = finder.castView(view, R.id.place_order_quick_buy_project_name, "field 'mPlaceOrderQuickBuyProjectName'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_stadium_name, "field 'mPlaceOrderQuickBuyStadiumName'");
    target.mPlaceOrderQuickBuyStadiumName = finder.castView(view, R.id.place_order_quick_buy_stadium_name, "field 'mPlaceOrderQuickBuyStadiumName'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_time_content, "field 'mPlaceOrderQuickBuyTimeContent'");
    target.mPlaceOrderQuickBuyTimeContent = finder.castView(view, R.id.place_order_quick_buy_time_content, "field 'mPlaceOrderQuickBuyTimeContent'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_time_icon, "field 'mPlaceOrderQuickBuyTimeIcon'");
    target.mPlaceOrderQuickBuyTimeIcon = finder.castView(view, R.id.place_order_quick_buy_time_icon, "field 'mPlaceOrderQuickBuyTimeIcon'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_time_container, "field 'mPlaceOrderQuickBuyTimeContainer'");
    target.mPlaceOrderQuickBuyTimeContainer = finder.castView(view, R.id.place_order_quick_buy_time_container, "field 'mPlaceOrderQuickBuyTimeContainer'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_prices_grid, "field 'mPlaceOrderQuickBuyPricesGrid'");
    target.mPlaceOrderQuickBuyPricesGrid = finder.castView(view, R.id.place_order_quick_buy_prices_grid, "field 'mPlaceOrderQuickBuyPricesGrid'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_people_count_label, "field 'mPlaceOrderQuickBuyBottomPeopleCountLabel'");
    target.mPlaceOrderQuickBuyBottomPeopleCountLabel = finder.castView(view, R.id.place_order_quick_buy_bottom_people_count_label, "field 'mPlaceOrderQuickBuyBottomPeopleCountLabel'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_people_count_minus_btn, "field 'mPlaceOrderQuickBuyBottomPeopleCountMinusBtn'");
    target.mPlaceOrderQuickBuyBottomPeopleCountMinusBtn = finder.castView(view, R.id.place_order_quick_buy_bottom_people_count_minus_btn, "field 'mPlaceOrderQuickBuyBottomPeopleCountMinusBtn'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_people_count_plus_btn, "field 'mPlaceOrderQuickBuyBottomPeopleCountPlusBtn'");
    target.mPlaceOrderQuickBuyBottomPeopleCountPlusBtn = finder.castView(view, R.id.place_order_quick_buy_bottom_people_count_plus_btn, "field 'mPlaceOrderQuickBuyBottomPeopleCountPlusBtn'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_pay_total_price, "field 'mPlaceOrderQuickBuyBottomPayTotalPrice'");
    target.mPlaceOrderQuickBuyBottomPayTotalPrice = finder.castView(view, R.id.place_order_quick_buy_bottom_pay_total_price, "field 'mPlaceOrderQuickBuyBottomPayTotalPrice'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_pay_btn, "field 'mPlaceOrderQuickBuyBottomPayBtn'");
    target.mPlaceOrderQuickBuyBottomPayBtn = finder.castView(view, R.id.place_order_quick_buy_bottom_pay_btn, "field 'mPlaceOrderQuickBuyBottomPayBtn'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_people_count_container, "field 'mPlaceOrderQuickBuyBottomPeopleCountContainer'");
    target.mPlaceOrderQuickBuyBottomPeopleCountContainer = finder.castView(view, R.id.place_order_quick_buy_bottom_people_count_container, "field 'mPlaceOrderQuickBuyBottomPeopleCountContainer'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_add_people_label, "field 'mPlaceOrderQuickBuyBottomAddPeopleLabel'");
    target.mPlaceOrderQuickBuyBottomAddPeopleLabel = finder.castView(view, R.id.place_order_quick_buy_bottom_add_people_label, "field 'mPlaceOrderQuickBuyBottomAddPeopleLabel'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_add_people_container, "field 'mPlaceOrderQuickBuyBottomAddPeopleContainer'");
    target.mPlaceOrderQuickBuyBottomAddPeopleContainer = finder.castView(view, R.id.place_order_quick_buy_bottom_add_people_container, "field 'mPlaceOrderQuickBuyBottomAddPeopleContainer'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_bottom_add_people_tag_view, "field 'mPlaceOrderQuickBuyBottomAddPeopleTagView'");
    target.mPlaceOrderQuickBuyBottomAddPeopleTagView = finder.castView(view, R.id.place_order_quick_buy_bottom_add_people_tag_view, "field 'mPlaceOrderQuickBuyBottomAddPeopleTagView'");
    // The collapsible list and the scroll view are bound last. The activity wires the list into
    // the scroll view as the first step of its initData, so both must be set by then.
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_collapse_list, "field 'mPlaceOrderQuickBuyCollapseList'");
    target.mPlaceOrderQuickBuyCollapseList = finder.castView(view, R.id.place_order_quick_buy_collapse_list, "field 'mPlaceOrderQuickBuyCollapseList'");
    view = finder.findRequiredView(source, R.id.place_order_quick_buy_scroll_view, "field 'mPlaceOrderQuickBuyScrollView'");
    target.mPlaceOrderQuickBuyScrollView = finder.castView(view, R.id.place_order_quick_buy_scroll_view, "field 'mPlaceOrderQuickBuyScrollView'");
  }

  /**
   * Nulls the same eighteen fields that bind sets, in the same order. After this call any code in
   * the activity that still dereferences one of them, such as a pending delayed runnable or an
   * animation listener, would hit a null field.
   */
  @Override
  public void unbind(T target) {
    target.mPlaceOrderQuickBuyProjectImage = null;
    target.mPlaceOrderQuickBuyProjectName = null;
    target.mPlaceOrderQuickBuyStadiumName = null;
    target.mPlaceOrderQuickBuyTimeContent = null;
    target.mPlaceOrderQuickBuyTimeIcon = null;
    target.mPlaceOrderQuickBuyTimeContainer = null;
    target.mPlaceOrderQuickBuyPricesGrid = null;
    target.mPlaceOrderQuickBuyBottomPeopleCountLabel = null;
    target.mPlaceOrderQuickBuyBottomPeopleCountMinusBtn = null;
    target.mPlaceOrderQuickBuyBottomPeopleCountPlusBtn = null;
    target.mPlaceOrderQuickBuyBottomPayTotalPrice = null;
    target.mPlaceOrderQuickBuyBottomPayBtn = null;
    target.mPlaceOrderQuickBuyBottomPeopleCountContainer = null;
    target.mPlaceOrderQuickBuyBottomAddPeopleLabel = null;
    target.mPlaceOrderQuickBuyBottomAddPeopleContainer = null;
    target.mPlaceOrderQuickBuyBottomAddPeopleTagView = null;
    target.mPlaceOrderQuickBuyCollapseList = null;
    target.mPlaceOrderQuickBuyScrollView = null;
  }
}
