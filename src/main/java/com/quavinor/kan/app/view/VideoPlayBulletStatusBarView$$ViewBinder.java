/*
 * Fills the six ButterKnife-bound widget fields of VideoPlayBulletStatusBarView from the view tree
 * and clears them on unbind. The status bar's init binds right after inflating
 * view_video_play_bullet_status_bar and then immediately attaches listeners to these fields, so
 * every id must be present in that layout.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class VideoPlayBulletStatusBarView$$ViewBinder<T extends VideoPlayBulletStatusBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair finds the view by id and then casts it to the field's declared type, such as
    // ImageView for the switch and EditText for the input; the quoted field name is what
    // ButterKnife reports if the view is missing or of the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.view_video_play_bullet_switch_btn, "field 'mViewVideoPlayBulletSwitchBtn'");
    target.mViewVideoPlayBulletSwitchBtn = finder.castView(view, R.id.view_video_play_bullet_switch_btn, "field 'mViewVideoPlayBulletSwitchBtn'");
    view = finder.findRequiredView(source, R.id.view_video_play_screen_control_btn, "field 'mViewVideoPlayScreenControlBtn'");
    target.mViewVideoPlayScreenControlBtn = finder.castView(view, R.id.view_video_play_screen_control_btn, "field 'mViewVideoPlayScreenControlBtn'");
    view = finder.findRequiredView(source, R.id.view_video_play_bullet_people_count, "field 'mViewVideoPlayBulletPeopleCount'");
    target.mViewVideoPlayBulletPeopleCount = finder.castView(view, R.id.view_video_play_bullet_people_count, "field 'mViewVideoPlayBulletPeopleCount'");
    view = finder.findRequiredView(source, R.id.view_video_play_bullet_fullscreen_edit_container, "field 'mViewVideoPlayBulletFullscreenEditContianer'");
    target.mViewVideoPlayBulletFullscreenEditContianer = finder.castView(view, R.id.view_video_play_bullet_fullscreen_edit_container, "field 'mViewVideoPlayBulletFullscreenEditContianer'");
    view = finder.findRequiredView(source, R.id.view_video_play_bullet_fullscreen_edit_confirm_btn, "field 'mViewVideoPlayBulletFullscreenEditConfirmBtn'");
    target.mViewVideoPlayBulletFullscreenEditConfirmBtn = finder.castView(view, R.id.view_video_play_bullet_fullscreen_edit_confirm_btn, "field 'mViewVideoPlayBulletFullscreenEditConfirmBtn'");
    view = finder.findRequiredView(source, R.id.view_video_play_bullet_fullscreen_edit, "field 'mViewVideoPlayBulletFullscreenEdit'");
    target.mViewVideoPlayBulletFullscreenEdit = finder.castView(view, R.id.view_video_play_bullet_fullscreen_edit, "field 'mViewVideoPlayBulletFullscreenEdit'");
  }

  @Override public void unbind(T target) {
    // After all six are cleared, methods such as display or setMaxLength would dereference null
    // until the view is bound again.
    target.mViewVideoPlayBulletSwitchBtn = null;
    target.mViewVideoPlayScreenControlBtn = null;
    target.mViewVideoPlayBulletPeopleCount = null;
    target.mViewVideoPlayBulletFullscreenEditContianer = null;
    target.mViewVideoPlayBulletFullscreenEditConfirmBtn = null;
    target.mViewVideoPlayBulletFullscreenEdit = null;
  }
}
