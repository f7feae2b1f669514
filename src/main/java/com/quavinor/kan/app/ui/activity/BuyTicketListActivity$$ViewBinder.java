/*
 * Copies each of the nine views the ticket-list screen needs from a view source onto the
 * activity's fields, and unbind sets those same nine fields back to null. bind has to run before
 * the activity reads any of these fields, and after unbind they are null again.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class BuyTicketListActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.BuyTicketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not found in the source. The
    // quoted field name is the text reported in that failure.
    view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
    // castView converts the found view to the type of the target field. A view of the wrong type
    // fails here, reported with the same id and field name.
    target.mRootContainer = finder.castView(view, R.id.root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_top_image, "field 'mBuyTicketListTopImage'");
    target.mBuyTicketListTopImage = finder.castView(view, R.id.buy_ticket_list_top_image, "field 'mBuyTicketListTopImage'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_top_blur_view, "field 'mBuyTicketListTopBlurView'");
    target.mBuyTicketListTopBlurView = finder.castView(view, R.id.buy_ticket_list_top_blur_view, "field 'mBuyTicketListTopBlurView'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_back, "field 'mBuyTicketListBack'");
    target.mBuyTicketListBack = finder.castView(view, R.id.buy_ticket_list_back, "field 'mBuyTicketListBack'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_title, "field 'mBuyTicketListTitle'");
    target.mBuyTicketListTitle = finder.castView(view, R.id.buy_ticket_list_title, "field 'mBuyTicketListTitle'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_tips, "field 'mBuyTicketListTips'");
    target.mBuyTicketListTips = finder.castView(view, R.id.buy_ticket_list_tips, "field 'mBuyTicketListTips'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_animated_expand_list, "field 'mBuyTicketListAnimatedExpandList'");
    target.mBuyTicketListAnimatedExpandList = finder.castView(view, R.id.buy_ticket_list_animated_expand_list, "field 'mBuyTicketListAnimatedExpandList'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_submit_btn, "field 'mBuyTicketListSubmitBtn'");
    target.mBuyTicketListSubmitBtn = finder.castView(view, R.id.buy_ticket_list_submit_btn, "field 'mBuyTicketListSubmitBtn'");
    view = finder.findRequiredView(source, R.id.buy_ticket_list_price, "field 'mBuyTicketListPrice'");
    target.mBuyTicketListPrice = finder.castView(view, R.id.buy_ticket_list_price, "field 'mBuyTicketListPrice'");
  }

  /**
   * Drops every view reference that bind assigned, so the activity no longer holds the views once
   * they are torn down.
   */
  @Override public void unbind(T target) {
    target.mRootContainer = null;
    target.mBuyTicketListTopImage = null;
    target.mBuyTicketListTopBlurView = null;
    target.mBuyTicketListBack = null;
    target.mBuyTicketListTitle = null;
    target.mBuyTicketListTips = null;
    target.mBuyTicketListAnimatedExpandList = null;
    target.mBuyTicketListSubmitBtn = null;
    target.mBuyTicketListPrice = null;
  }
}
