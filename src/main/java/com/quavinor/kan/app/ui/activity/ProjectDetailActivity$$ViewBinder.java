/*
 * Connects the views of ProjectDetailActivity's layout to the activity's fields and later releases
 * them. bind looks up each view by its resource id in source, casts it to the field's type and
 * assigns it, in a fixed order over 36 fields. unbind sets the same 36 fields back to null. Other
 * classes in this document read several of these fields: the blur image and blur view, the follow
 * button and the toolbar title. They therefore only work between a call to bind and the matching
 * call to unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * The bound T extends ProjectDetailActivity lets the binder read and write the activity's fields
 * directly. Those fields therefore have to be visible from this package, which rules out making
 * any of them private without changing this class too.
 */
public class ProjectDetailActivity$$ViewBinder<T extends ProjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is absent from source, findRequiredView throws an
   * IllegalStateException whose message names the field through the description string. Binding
   * then stops partway: fields assigned before the failing lookup keep their views, and the rest
   * stay as they were.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The single local holds each found view only until it is cast and stored, so the same
    // variable is reused for all 36 lookups.
    View view;
    // The id and the description text go to both calls. The description only feeds the error
    // messages of a failed lookup or cast, so it has to follow any rename of the field for those
    // messages to stay accurate.
    view = finder.findRequiredView(source, R.id.project_detail_blur_image, "field 'mProjectDetailBlurImage'");
    // castView casts to the declared type of the field being assigned, inferred from the
    // assignment. A layout element of a different class therefore fails here at bind time, with
    // the description in the message, rather than later when the activity first uses the field.
    target.mProjectDetailBlurImage = finder.castView(view, R.id.project_detail_blur_image, "field 'mProjectDetailBlurImage'");
    // mProjectDetailBlurImage and mProjectDetailBlurView are the pair that both image-loaded
    // callbacks in this document update: the bitmap goes into the first and the second is
    // invalidated.
    view = finder.findRequiredView(source, R.id.project_detail_blur_view, "field 'mProjectDetailBlurView'");
    target.mProjectDetailBlurView = finder.castView(view, R.id.project_detail_blur_view, "field 'mProjectDetailBlurView'");
    view = finder.findRequiredView(source, R.id.project_detail_allow_x_scroll_view, "field 'mAllowXScrollView'");
    target.mAllowXScrollView = finder.castView(view, R.id.project_detail_allow_x_scroll_view, "field 'mAllowXScrollView'");
    view = finder.findRequiredView(source, R.id.project_detail_back_btn, "field 'mProjectDetailBackBtn'");
    target.mProjectDetailBackBtn = finder.castView(view, R.id.project_detail_back_btn, "field 'mProjectDetailBackBtn'");
    view = finder.findRequiredView(source, R.id.project_detail_top_view, "field 'mViewProjectDetailTopContainer'");
    target.mViewProjectDetailTopContainer = finder.castView(view, R.id.project_detail_top_view, "field 'mViewProjectDetailTopContainer'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_image, "field 'mViewProjectDetailTopImage'");
    target.mViewProjectDetailTopImage = finder.castView(view, R.id.view_project_detail_top_image, "field 'mViewProjectDetailTopImage'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_title, "field 'mViewProjectDetailTopTitle'");
    target.mViewProjectDetailTopTitle = finder.castView(view, R.id.view_project_detail_top_title, "field 'mViewProjectDetailTopTitle'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_rating_bar, "field 'mViewProjectDetailTopRatingBar'");
    target.mViewProjectDetailTopRatingBar = finder.castView(view, R.id.view_project_detail_top_rating_bar, "field 'mViewProjectDetailTopRatingBar'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_rating_score, "field 'mViewProjectDetailTopRatingScore'");
    target.mViewProjectDetailTopRatingScore = finder.castView(view, R.id.view_project_detail_top_rating_score, "field 'mViewProjectDetailTopRatingScore'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_ticket_price, "field 'mViewProjectDetailTopTicketPrice'");
    target.mViewProjectDetailTopTicketPrice = finder.castView(view, R.id.view_project_detail_top_ticket_price, "field 'mViewProjectDetailTopTicketPrice'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_ticket_status, "field 'mViewProjectDetailTopTicketStatus'");
    target.mViewProjectDetailTopTicketStatus = finder.castView(view, R.id.view_project_detail_top_ticket_status, "field 'mViewProjectDetailTopTicketStatus'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_time, "field 'mViewProjectDetailTopTime'");
    target.mViewProjectDetailTopTime = finder.castView(view, R.id.view_project_detail_top_time, "field 'mViewProjectDetailTopTime'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_stadium_name, "field 'mViewProjectDetailTopStadiumName'");
    target.mViewProjectDetailTopStadiumName = finder.castView(view, R.id.view_project_detail_top_stadium_name, "field 'mViewProjectDetailTopStadiumName'");
    view = finder.findRequiredView(source, R.id.view_project_detail_top_city_recycler_view, "field 'mViewProjectDetailTopCityRecyclerView'");
    target.mViewProjectDetailTopCityRecyclerView = finder.castView(view, R.id.view_project_detail_top_city_recycler_view, "field 'mViewProjectDetailTopCityRecyclerView'");
    // Both the sell and the un-sell button containers, and every control inside each of them, are
    // looked up as required. The layout must therefore contain both sections, or bind throws at
    // the first missing id.
    view = finder.findRequiredView(source, R.id.project_detail_sell_section_button_container, "field 'mSellButtonContainer'");
    target.mSellButtonContainer = finder.castView(view, R.id.project_detail_sell_section_button_container, "field 'mSellButtonContainer'");
    view = finder.findRequiredView(source, R.id.project_detail_sell_contact_btn, "field 'mProjectDetailSellContactBtn'");
    target.mProjectDetailSellContactBtn = finder.castView(view, R.id.project_detail_sell_contact_btn, "field 'mProjectDetailSellContactBtn'");
    view = finder.findRequiredView(source, R.id.project_detail_sell_buy_ticket_btn, "field 'mProjectDetailSellBuyTicketBtn'");
    target.mProjectDetailSellBuyTicketBtn = finder.castView(view, R.id.project_detail_sell_buy_ticket_btn, "field 'mProjectDetailSellBuyTicketBtn'");
    view = finder.findRequiredView(source, R.id.project_detail_un_sell_section_button_container, "field 'mUnSellButtonContainer'");
    target.mUnSellButtonContainer = finder.castView(view, R.id.project_detail_un_sell_section_button_container, "field 'mUnSellButtonContainer'");
    view = finder.findRequiredView(source, R.id.project_detail_un_sell_contact_tips, "field 'mProjectDetailUnSellContactTips'");
    target.mProjectDetailUnSellContactTips = finder.castView(view, R.id.project_detail_un_sell_contact_tips, "field 'mProjectDetailUnSellContactTips'");
    view = finder.findRequiredView(source, R.id.project_detail_un_sell_contact_dail_btn, "field 'mProjectDetailUnSellDailBtn'");
    target.mProjectDetailUnSellDailBtn = finder.castView(view, R.id.project_detail_un_sell_contact_dail_btn, "field 'mProjectDetailUnSellDailBtn'");
    view = finder.findRequiredView(source, R.id.project_detail_introduce_tips, "field 'mProjectDetailIntroduceTips'");
    target.mProjectDetailIntroduceTips = finder.castView(view, R.id.project_detail_introduce_tips, "field 'mProjectDetailIntroduceTips'");
    view = finder.findRequiredView(source, R.id.project_detail_introduce_web_view, "field 'mProjectDetailIntroduceWebView'");
    target.mProjectDetailIntroduceWebView = finder.castView(view, R.id.project_detail_introduce_web_view, "field 'mProjectDetailIntroduceWebView'");
    view = finder.findRequiredView(source, R.id.project_detail_introduce_expand, "field 'mProjectDetailIntroduceExpand'");
    target.mProjectDetailIntroduceExpand = finder.castView(view, R.id.project_detail_introduce_expand, "field 'mProjectDetailIntroduceExpand'");
    view = finder.findRequiredView(source, R.id.project_detail_comments, "field 'mProjectDetailComments'");
    target.mProjectDetailComments = finder.castView(view, R.id.project_detail_comments, "field 'mProjectDetailComments'");
    view = finder.findRequiredView(source, R.id.project_detail_more_comments, "field 'mProjectDetailMoreComments'");
    target.mProjectDetailMoreComments = finder.castView(view, R.id.project_detail_more_comments, "field 'mProjectDetailMoreComments'");
    view = finder.findRequiredView(source, R.id.project_detail_relation_recycler_view, "field 'mProjectDetailRelationRecyclerView'");
    target.mProjectDetailRelationRecyclerView = finder.castView(view, R.id.project_detail_relation_recycler_view, "field 'mProjectDetailRelationRecyclerView'");
    view = finder.findRequiredView(source, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
    target.mProjectDetailBottomInputView = finder.castView(view, R.id.project_detail_bottom_input_view, "field 'mProjectDetailBottomInputView'");
    view = finder.findRequiredView(source, R.id.project_detail_share, "field 'mProjectDetailShare'");
    target.mProjectDetailShare = finder.castView(view, R.id.project_detail_share, "field 'mProjectDetailShare'");
    // mProjectDetailFollow is the image view whose drawable ProjectDetailActivity$11 swaps between
    // two resources on each follow toggle.
    view = finder.findRequiredView(source, R.id.project_detail_follow, "field 'mProjectDetailFollow'");
    target.mProjectDetailFollow = finder.castView(view, R.id.project_detail_follow, "field 'mProjectDetailFollow'");
    // mProjectDetailTitle is the view whose alpha ProjectDetailActivity$12 sets from the vertical
    // scroll offset.
    view = finder.findRequiredView(source, R.id.project_detail_title, "field 'mProjectDetailTitle'");
    target.mProjectDetailTitle = finder.castView(view, R.id.project_detail_title, "field 'mProjectDetailTitle'");
    view = finder.findRequiredView(source, R.id.project_detail_toolbar, "field 'mProjectDetailToolbar'");
    target.mProjectDetailToolbar = finder.castView(view, R.id.project_detail_toolbar, "field 'mProjectDetailToolbar'");
    view = finder.findRequiredView(source, R.id.project_detail_root_container, "field 'mProjectDetailRootContainer'");
    target.mProjectDetailRootContainer = finder.castView(view, R.id.project_detail_root_container, "field 'mProjectDetailRootContainer'");
    view = finder.findRequiredView(source, R.id.project_detail_write_long_comment, "field 'mProjectDetailWriteLongComment'");
    target.mProjectDetailWriteLongComment = finder.castView(view, R.id.project_detail_write_long_comment, "field 'mProjectDetailWriteLongComment'");
    view = finder.findRequiredView(source, R.id.project_detail_write_first_long_comment, "field 'mProjectDetailWriteFirstLongComment'");
    target.mProjectDetailWriteFirstLongComment = finder.castView(view, R.id.project_detail_write_first_long_comment, "field 'mProjectDetailWriteFirstLongComment'");
    view = finder.findRequiredView(source, R.id.project_detail_none_long_comments_container, "field 'mProjectDetailNoneLongCommentsContainer'");
    target.mProjectDetailNoneLongCommentsContainer = finder.castView(view, R.id.project_detail_none_long_comments_container, "field 'mProjectDetailNoneLongCommentsContainer'");
    view = finder.findRequiredView(source, R.id.project_detail_long_comments, "field 'mProjectDetailLongComments'");
    target.mProjectDetailLongComments = finder.castView(view, R.id.project_detail_long_comments, "field 'mProjectDetailLongComments'");
  }

  /**
   * unbind clears exactly the fields bind set, in the same order, dropping the activity's
   * references to its views. It does not touch the views themselves or any listeners attached to
   * them.
   */
  @Override public void unbind(T target) {
    // Callbacks such as the image-loaded ones in ProjectDetailActivity$1 and
    // ProjectDetailActivity$15$2 dereference these fields. If they run after this point, they hit
    // a NullPointerException.
    target.mProjectDetailBlurImage = null;
    target.mProjectDetailBlurView = null;
    target.mAllowXScrollView = null;
    target.mProjectDetailBackBtn = null;
    target.mViewProjectDetailTopContainer = null;
    target.mViewProjectDetailTopImage = null;
    target.mViewProjectDetailTopTitle = null;
    target.mViewProjectDetailTopRatingBar = null;
    target.mViewProjectDetailTopRatingScore = null;
    target.mViewProjectDetailTopTicketPrice = null;
    target.mViewProjectDetailTopTicketStatus = null;
    target.mViewProjectDetailTopTime = null;
    target.mViewProjectDetailTopStadiumName = null;
    target.mViewProjectDetailTopCityRecyclerView = null;
    target.mSellButtonContainer = null;
    target.mProjectDetailSellContactBtn = null;
    target.mProjectDetailSellBuyTicketBtn = null;
    target.mUnSellButtonContainer = null;
    target.mProjectDetailUnSellContactTips = null;
    target.mProjectDetailUnSellDailBtn = null;
    target.mProjectDetailIntroduceTips = null;
    target.mProjectDetailIntroduceWebView = null;
    target.mProjectDetailIntroduceExpand = null;
    target.mProjectDetailComments = null;
    target.mProjectDetailMoreComments = null;
    target.mProjectDetailRelationRecyclerView = null;
    target.mProjectDetailBottomInputView = null;
    target.mProjectDetailShare = null;
    target.mProjectDetailFollow = null;
    target.mProjectDetailTitle = null;
    target.mProjectDetailToolbar = null;
    target.mProjectDetailRootContainer = null;
    target.mProjectDetailWriteLongComment = null;
    target.mProjectDetailWriteFirstLongComment = null;
    target.mProjectDetailNoneLongCommentsContainer = null;
    target.mProjectDetailLongComments = null;
  }
}
