/*
 * Wires the twelve fields of a LiveChatBottomBarView to the views of its inflated layout and
 * releases them again. bind looks up each id in the source, casts the view to the field's type and
 * stores it in the target, one field after another, pairing each field with the id in its @Bind
 * annotation. unbind sets the same twelve fields back to null. The quoted field name in each call
 * only labels the error raised when a lookup or cast fails.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatBottomBarView$$ViewBinder<T extends com.quavinor.kan.app.view.LiveChatBottomBarView> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup; each result is stored in its field before the
   * next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error when the id is missing, and castView does the
    // same when the view does not fit the field's type, so fields bound before a failure stay set
    // while the later ones keep their old values.
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_send_btn, "field 'mSendBtn'");
    target.mSendBtn = finder.castView(view, R.id.live_chat_bottom_bar_send_btn, "field 'mSendBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_praise_btn, "field 'mPraiseBtn'");
    target.mPraiseBtn = finder.castView(view, R.id.live_chat_bottom_bar_praise_btn, "field 'mPraiseBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_bullet_status_btn, "field 'mBulletStatusBtn'");
    target.mBulletStatusBtn = finder.castView(view, R.id.live_chat_bottom_bar_bullet_status_btn, "field 'mBulletStatusBtn'");
    // This field is a badge image view, so the view found at this id has to be one for the cast to
    // succeed.
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_bullet_people_btn, "field 'mBulletPeopleCountBtn'");
    target.mBulletPeopleCountBtn = finder.castView(view, R.id.live_chat_bottom_bar_bullet_people_btn, "field 'mBulletPeopleCountBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_edit, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.live_chat_bottom_bar_edit, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_add_container, "field 'mPublishAddContainer'");
    target.mPublishAddContainer = finder.castView(view, R.id.live_chat_bottom_bar_publish_add_container, "field 'mPublishAddContainer'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_add_icon, "field 'mPublishAddIcon'");
    target.mPublishAddIcon = finder.castView(view, R.id.live_chat_bottom_bar_publish_add_icon, "field 'mPublishAddIcon'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_add_text, "field 'mPublishAddText'");
    target.mPublishAddText = finder.castView(view, R.id.live_chat_bottom_bar_publish_add_text, "field 'mPublishAddText'");
    // The container and the three publish buttons after it are bound in the same way; the buttons
    // are DrawableText views.
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_btn_container, "field 'mPublishBtnContainer'");
    target.mPublishBtnContainer = finder.castView(view, R.id.live_chat_bottom_bar_publish_btn_container, "field 'mPublishBtnContainer'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_video_btn, "field 'mPublishVideoBtn'");
    target.mPublishVideoBtn = finder.castView(view, R.id.live_chat_bottom_bar_publish_video_btn, "field 'mPublishVideoBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_image_btn, "field 'mPublishImageBtn'");
    target.mPublishImageBtn = finder.castView(view, R.id.live_chat_bottom_bar_publish_image_btn, "field 'mPublishImageBtn'");
    view = finder.findRequiredView(source, R.id.live_chat_bottom_bar_publish_audio_btn, "field 'mPublishAudioBtn'");
    target.mPublishAudioBtn = finder.castView(view, R.id.live_chat_bottom_bar_publish_audio_btn, "field 'mPublishAudioBtn'");
  }

  /**
   * Clearing every field stops the target from holding on to its child views; methods of the
   * target that use these fields need a new bind before they are called again.
   */
  @Override public void unbind(T target) {
    target.mSendBtn = null;
    target.mPraiseBtn = null;
    target.mBulletStatusBtn = null;
    target.mBulletPeopleCountBtn = null;
    target.mEditText = null;
    target.mPublishAddContainer = null;
    target.mPublishAddIcon = null;
    target.mPublishAddText = null;
    target.mPublishBtnContainer = null;
    target.mPublishVideoBtn = null;
    target.mPublishImageBtn = null;
    target.mPublishAudioBtn = null;
  }
}
