/*
 * Fills the sixteen view fields of one onlookers row holder from that row's layout, and empties
 * them again. The ViewHolder constructor in LiveChatTopicActivity calls ButterKnife.bind with the
 * inflated row view, which runs bind here with that view as source. Every field is therefore set
 * before getView touches it. Each lookup pairs a resource id with the field it feeds, and the
 * quoted text only labels that field in error messages. Adding a field means adding an @Bind in
 * the holder, a lookup pair here and a matching null in unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatTopicActivity$LiveChatOnLookersListAdapter$ViewHolder$$ViewBinder<T extends LiveChatTopicActivity.LiveChatOnLookersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs each lookup in a fixed order. A missing id stops binding at that point with an error,
     * so the fields after it stay unset. The local view is reused for every lookup and holds only
     * the latest match.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the field's declared type, here TextView. A layout
        // where this id is a different widget fails at bind time instead of later in getView.
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_title, "field 'mItemLiveChatOnlookersTopTitle'");
        target.mItemLiveChatOnlookersTopTitle = finder.castView(view, R.id.item_live_chat_onlookers_top_title, "field 'mItemLiveChatOnlookersTopTitle'");
        // The two image slots, the count badge, the video time and logo, and the media containers
        // feed the image and video branches of getView.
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
        // The audio icon, the duration text and the audio container used by the audio branch; the
        // container also receives the play click.
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_image, "field 'mItemLiveChatOnlookersMediaAudioImage'");
        target.mItemLiveChatOnlookersMediaAudioImage = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_image, "field 'mItemLiveChatOnlookersMediaAudioImage'");
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_info, "field 'mItemLiveChatOnlookersMediaAudioInfo'");
        target.mItemLiveChatOnlookersMediaAudioInfo = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_info, "field 'mItemLiveChatOnlookersMediaAudioInfo'");
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_container, "field 'mItemLiveChatOnlookersMediaAudioContainer'");
        target.mItemLiveChatOnlookersMediaAudioContainer = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_container, "field 'mItemLiveChatOnlookersMediaAudioContainer'");
        // The user block: its container, whose top margin getView adjusts, then the avatar, name
        // and description.
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_container, "field 'mItemLiveChatOnlookersUserContainer'");
        target.mItemLiveChatOnlookersUserContainer = finder.castView(view, R.id.item_live_chat_onlookers_user_container, "field 'mItemLiveChatOnlookersUserContainer'");
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_avatar, "field 'mItemLiveChatOnlookersUserAvatar'");
        target.mItemLiveChatOnlookersUserAvatar = finder.castView(view, R.id.item_live_chat_onlookers_user_avatar, "field 'mItemLiveChatOnlookersUserAvatar'");
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_name, "field 'mItemLiveChatOnlookersUserName'");
        target.mItemLiveChatOnlookersUserName = finder.castView(view, R.id.item_live_chat_onlookers_user_name, "field 'mItemLiveChatOnlookersUserName'");
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_user_desc, "field 'mItemLiveChatOnlookersUserDesc'");
        target.mItemLiveChatOnlookersUserDesc = finder.castView(view, R.id.item_live_chat_onlookers_user_desc, "field 'mItemLiveChatOnlookersUserDesc'");
        // The time label, which getView fills with the entry's formatted hour and minute.
        view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_top_time, "field 'mItemLiveChatOnlookersTopTime'");
        target.mItemLiveChatOnlookersTopTime = finder.castView(view, R.id.item_live_chat_onlookers_top_time, "field 'mItemLiveChatOnlookersTopTime'");
    }

    /**
     * Nulls all sixteen fields so the holder no longer references the row's views. Calling a
     * method on any of these fields after this throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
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
