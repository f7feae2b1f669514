/*
 * Wires one onlookers list row to its views: bind looks up each widget by resource id inside
 * source and stores it in the matching ViewHolder field, and unbind clears those same sixteen
 * fields. bind runs before the holder's fields are read. unbind drops the view references, so the
 * holder's fields are unusable until bind runs again. A missing or mistyped view makes bind stop
 * at that lookup, and fields assigned before it stay set.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * T is bounded to the adapter's ViewHolder, so any subclass of it can be filled, and its fields
 * are reached directly rather than by reflection.
 */
public class LiveReviewOnLookersFragment$LiveChatOnLookersListAdapter$ViewHolder$$ViewBinder<T extends LiveReviewOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps, findRequiredView then castView, and the quoted field name
   * is used only to build the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it carries no state between pairs, because each
    // castView reads only the view found just before it.
    View view;
    // findRequiredView throws, rather than returning null, when the row layout lacks this id, so
    // every view bound here must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_title, "field 'mItemLiveChatOnlookersTopTitle'");
    // castView checks the found view against the field's declared type; an id pointing at, say, an
    // ImageView here would fail at bind time rather than later.
    target.mItemLiveChatOnlookersTopTitle = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_top_title, "field 'mItemLiveChatOnlookersTopTitle'");
    // The two image slots are bound separately so a row can show a first and a second picture.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_01, "field 'mItemLiveChatOnlookersMedia01'");
    target.mItemLiveChatOnlookersMedia01 = (ImageView) finder.castView(view, R.id.item_live_chat_onlookers_media_01, "field 'mItemLiveChatOnlookersMedia01'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_02, "field 'mItemLiveChatOnlookersMedia02'");
    target.mItemLiveChatOnlookersMedia02 = (ImageView) finder.castView(view, R.id.item_live_chat_onlookers_media_02, "field 'mItemLiveChatOnlookersMedia02'");
    // The image count and video duration labels sit beside the media slots, and both must be
    // present even in rows that hold neither images nor video.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_image_count, "field 'mItemLiveChatOnlookersMediaImageCount'");
    target.mItemLiveChatOnlookersMediaImageCount = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_media_image_count, "field 'mItemLiveChatOnlookersMediaImageCount'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_video_time, "field 'mItemLiveChatOnlookersMediaVideoTime'");
    target.mItemLiveChatOnlookersMediaVideoTime = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_media_video_time, "field 'mItemLiveChatOnlookersMediaVideoTime'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_video_logo, "field 'mItemLiveChatOnlookersMediaVideoLogo'");
    target.mItemLiveChatOnlookersMediaVideoLogo = (ImageView) finder.castView(view, R.id.item_live_chat_onlookers_media_video_logo, "field 'mItemLiveChatOnlookersMediaVideoLogo'");
    // The outer and inner media containers are bound as a LinearLayout and a FrameLayout
    // respectively; changing either type in the layout requires changing the matching cast and
    // field.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_root_container, "field 'mItemLiveChatOnlookersMediaRootContainer'");
    target.mItemLiveChatOnlookersMediaRootContainer = (LinearLayout) finder.castView(view, R.id.item_live_chat_onlookers_media_root_container, "field 'mItemLiveChatOnlookersMediaRootContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_container, "field 'mItemLiveChatOnlookersMediaContainer'");
    target.mItemLiveChatOnlookersMediaContainer = (FrameLayout) finder.castView(view, R.id.item_live_chat_onlookers_media_container, "field 'mItemLiveChatOnlookersMediaContainer'");
    // The audio image, info and container views are required like the rest, so the layout must
    // include the audio block in every row.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_image, "field 'mItemLiveChatOnlookersMediaAudioImage'");
    target.mItemLiveChatOnlookersMediaAudioImage = (ImageView) finder.castView(view, R.id.item_live_chat_onlookers_media_audio_image, "field 'mItemLiveChatOnlookersMediaAudioImage'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_info, "field 'mItemLiveChatOnlookersMediaAudioInfo'");
    target.mItemLiveChatOnlookersMediaAudioInfo = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_media_audio_info, "field 'mItemLiveChatOnlookersMediaAudioInfo'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_container, "field 'mItemLiveChatOnlookersMediaAudioContainer'");
    target.mItemLiveChatOnlookersMediaAudioContainer = (LinearLayout) finder.castView(view, R.id.item_live_chat_onlookers_media_audio_container, "field 'mItemLiveChatOnlookersMediaAudioContainer'");
    // The user container, avatar, name and description views are bound here; the description view
    // is the one whose line count is toggled on click.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_container, "field 'mItemLiveChatOnlookersUserContainer'");
    target.mItemLiveChatOnlookersUserContainer = (LinearLayout) finder.castView(view, R.id.item_live_chat_onlookers_user_container, "field 'mItemLiveChatOnlookersUserContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_avatar, "field 'mItemLiveChatOnlookersUserAvatar'");
    target.mItemLiveChatOnlookersUserAvatar = (ImageView) finder.castView(view, R.id.item_live_chat_onlookers_user_avatar, "field 'mItemLiveChatOnlookersUserAvatar'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_name, "field 'mItemLiveChatOnlookersUserName'");
    target.mItemLiveChatOnlookersUserName = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_user_name, "field 'mItemLiveChatOnlookersUserName'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_desc, "field 'mItemLiveChatOnlookersUserDesc'");
    target.mItemLiveChatOnlookersUserDesc = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_user_desc, "field 'mItemLiveChatOnlookersUserDesc'");
    // The top time label is bound last and is the last field unbind clears.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_time, "field 'mItemLiveChatOnlookersTopTime'");
    target.mItemLiveChatOnlookersTopTime = (TextView) finder.castView(view, R.id.item_live_chat_onlookers_top_time, "field 'mItemLiveChatOnlookersTopTime'");
  }

  /**
   * unbind nulls exactly the fields bind assigned, one for one, and leaves the holder object
   * itself in place for reuse.
   */
  @Override public void unbind(T target) {
    // Clearing the references lets the row views be released while the holder may still be held
    // elsewhere.
    target.mItemLiveChatOnlookersTopTitle = null;
    target.mItemLiveChatOnlookersMedia01 = null;
    target.mItemLiveChatOnlookersMedia02 = null;
    target.mItemLiveChatOnlookersMediaImageCount = null;
    target.mItemLiveChatOnlookersMediaVideoTime = null;
    target.mItemLiveChatOnlookersMediaVideoLogo = null;
    target.mItemLiveChatOnlookersMediaRootContainer = null;
    target.mItemLiveChatOnlookersMediaContainer = null;
    target.mItemLiveChatOnlookersMediaAudioImage = null;
    target.mItemLiveChatOnlookersMediaAudioInfo = null;
    target.mItemLiveChatOnlookersMediaAudioContainer = null;
    target.mItemLiveChatOnlookersUserContainer = null;
    target.mItemLiveChatOnlookersUserAvatar = null;
    target.mItemLiveChatOnlookersUserName = null;
    target.mItemLiveChatOnlookersUserDesc = null;
    target.mItemLiveChatOnlookersTopTime = null;
  }
}
