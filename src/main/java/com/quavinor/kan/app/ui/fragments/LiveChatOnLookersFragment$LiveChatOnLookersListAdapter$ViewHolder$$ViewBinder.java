/*
 * Binds the sixteen views of one row of the onlookers list to the ViewHolder's fields by resource
 * id, and clears the same sixteen fields again on unbind. Each field is found with
 * findRequiredView, which in ButterKnife fails with an error naming the field when the id is
 * absent from the row layout. The found view is then cast with castView to the field's declared
 * type. bind and unbind cover exactly the same fields, so adding or removing a view in the holder
 * needs a matching pair of lines here and a matching null assignment in unbind.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * T is bounded by the adapter's ViewHolder, so bind can assign the holder's fields directly; those
 * fields therefore cannot be private.
 */
public class LiveChatOnLookersFragment$LiveChatOnLookersListAdapter$ViewHolder$$ViewBinder<T extends LiveChatOnLookersFragment.LiveChatOnLookersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and source come from ButterKnife; source is handed unchanged to every lookup, so all
   * sixteen views are searched for under the same root.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each found view from findRequiredView
    // to the following castView.
    View view;
    // The quoted text names the target field and is used only in the error message when the view
    // is missing or of the wrong class.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_title, "field 'mItemLiveChatOnlookersTopTitle'");
    // castView returns the type the field expects, so an id whose view is of another class fails
    // here at bind time instead of at first use.
    target.mItemLiveChatOnlookersTopTitle = finder.castView(view, R.id.item_live_chat_onlookers_top_title, "field 'mItemLiveChatOnlookersTopTitle'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_01, "field 'mItemLiveChatOnlookersMedia01'");
    target.mItemLiveChatOnlookersMedia01 = finder.castView(view, R.id.item_live_chat_onlookers_media_01, "field 'mItemLiveChatOnlookersMedia01'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_02, "field 'mItemLiveChatOnlookersMedia02'");
    target.mItemLiveChatOnlookersMedia02 = finder.castView(view, R.id.item_live_chat_onlookers_media_02, "field 'mItemLiveChatOnlookersMedia02'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_image_count, "field 'mItemLiveChatOnlookersMediaImageCount'");
    target.mItemLiveChatOnlookersMediaImageCount = finder.castView(view, R.id.item_live_chat_onlookers_media_image_count, "field 'mItemLiveChatOnlookersMediaImageCount'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_video_time, "field 'mItemLiveChatOnlookersMediaVideoTime'");
    target.mItemLiveChatOnlookersMediaVideoTime = finder.castView(view, R.id.item_live_chat_onlookers_media_video_time, "field 'mItemLiveChatOnlookersMediaVideoTime'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_video_logo, "field 'mItemLiveChatOnlookersMediaVideoLogo'");
    target.mItemLiveChatOnlookersMediaVideoLogo = finder.castView(view, R.id.item_live_chat_onlookers_media_video_logo, "field 'mItemLiveChatOnlookersMediaVideoLogo'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_root_container, "field 'mItemLiveChatOnlookersMediaRootContainer'");
    target.mItemLiveChatOnlookersMediaRootContainer = finder.castView(view, R.id.item_live_chat_onlookers_media_root_container, "field 'mItemLiveChatOnlookersMediaRootContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_container, "field 'mItemLiveChatOnlookersMediaContainer'");
    target.mItemLiveChatOnlookersMediaContainer = finder.castView(view, R.id.item_live_chat_onlookers_media_container, "field 'mItemLiveChatOnlookersMediaContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_image, "field 'mItemLiveChatOnlookersMediaAudioImage'");
    target.mItemLiveChatOnlookersMediaAudioImage = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_image, "field 'mItemLiveChatOnlookersMediaAudioImage'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_info, "field 'mItemLiveChatOnlookersMediaAudioInfo'");
    target.mItemLiveChatOnlookersMediaAudioInfo = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_info, "field 'mItemLiveChatOnlookersMediaAudioInfo'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_container, "field 'mItemLiveChatOnlookersMediaAudioContainer'");
    target.mItemLiveChatOnlookersMediaAudioContainer = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_container, "field 'mItemLiveChatOnlookersMediaAudioContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_container, "field 'mItemLiveChatOnlookersUserContainer'");
    target.mItemLiveChatOnlookersUserContainer = finder.castView(view, R.id.item_live_chat_onlookers_user_container, "field 'mItemLiveChatOnlookersUserContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_avatar, "field 'mItemLiveChatOnlookersUserAvatar'");
    target.mItemLiveChatOnlookersUserAvatar = finder.castView(view, R.id.item_live_chat_onlookers_user_avatar, "field 'mItemLiveChatOnlookersUserAvatar'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_name, "field 'mItemLiveChatOnlookersUserName'");
    target.mItemLiveChatOnlookersUserName = finder.castView(view, R.id.item_live_chat_onlookers_user_name, "field 'mItemLiveChatOnlookersUserName'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_desc, "field 'mItemLiveChatOnlookersUserDesc'");
    target.mItemLiveChatOnlookersUserDesc = finder.castView(view, R.id.item_live_chat_onlookers_user_desc, "field 'mItemLiveChatOnlookersUserDesc'");
    // Each lookup is independent of the others, so the order of these pairs does not matter; the
    // top time view simply comes last.
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_time, "field 'mItemLiveChatOnlookersTopTime'");
    target.mItemLiveChatOnlookersTopTime = finder.castView(view, R.id.item_live_chat_onlookers_top_time, "field 'mItemLiveChatOnlookersTopTime'");
  }

  /**
   * Nulls every field set in bind so the holder stops referencing the row's views; the views
   * themselves are left untouched.
   */
  @Override public void unbind(T target) {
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
