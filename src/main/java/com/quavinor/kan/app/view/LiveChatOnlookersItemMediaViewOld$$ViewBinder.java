/*
 * Wires the views of LiveChatOnlookersItemMediaViewOld to its seven bound fields. bind looks each
 * one up by id in source and casts it to the field's type, and unbind clears the same seven
 * fields. ButterKnife.bind(this, this) in the view's init runs bind, so the fields are null until
 * then.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatOnlookersItemMediaViewOld$$ViewBinder<T extends LiveChatOnlookersItemMediaViewOld>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_image_count, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.item_live_chat_onlookers_media_image_count, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_video_time, "field 'videoTime'");
    target.videoTime = finder.castView(view, R.id.item_live_chat_onlookers_media_video_time, "field 'videoTime'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_container, "field 'container'");
    target.container = finder.castView(view, R.id.item_live_chat_onlookers_media_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_info, "field 'audioInfo'");
    target.audioInfo = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_info, "field 'audioInfo'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_image, "field 'audioImage'");
    target.audioImage = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_image, "field 'audioImage'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_audio_container, "field 'audioContainer'");
    target.audioContainer = finder.castView(view, R.id.item_live_chat_onlookers_media_audio_container, "field 'audioContainer'");
    view = finder.findRequiredView(source, R.id.item_live_chat_onlookers_media_video_logo, "field 'mVideoLogo'");
    target.mVideoLogo = finder.castView(view, R.id.item_live_chat_onlookers_media_video_logo, "field 'mVideoLogo'");
  }

  @Override
  public void unbind(T target) {
    target.imageCount = null;
    target.videoTime = null;
    target.container = null;
    target.audioInfo = null;
    target.audioImage = null;
    target.audioContainer = null;
    target.mVideoLogo = null;
  }
}
