/*
 * Copies the views of MediaPlayActivity's layout into the activity's @Bind fields, and clears them
 * again. bind looks up each id in source through the ButterKnife Finder, casts the view to the
 * field's declared type and assigns it to the target. unbind sets the same twenty fields back to
 * null. bind has to run after the layout is inflated and before any of these fields is read.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * The type bound lets one binder serve MediaPlayActivity and any subclass of it; ButterKnife finds
 * this class by appending $$ViewBinder to the target's class name.
 */
public class MediaPlayActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.MediaPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through the same two steps. findRequiredView looks the id up in source, and
   * castView converts the result to the field's type. The description string names the field in
   * the error that findRequiredView raises for a missing view, or that castView raises for a view
   * of the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup and carries nothing from one field to the next.
    View view;
    // Each lookup uses findRequiredView, so a layout lacking any of these ids fails during bind
    // instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.media_play_surface_view_mask, "field 'mMaskView'");
    target.mMaskView = finder.castView(view, R.id.media_play_surface_view_mask, "field 'mMaskView'");
    view = finder.findRequiredView(source, R.id.media_play_play_logo, "field 'mPlayLogo'");
    target.mPlayLogo = finder.castView(view, R.id.media_play_play_logo, "field 'mPlayLogo'");
    view = finder.findRequiredView(source, R.id.media_play_video_view, "field 'mMediaPlayVideoView'");
    target.mMediaPlayVideoView = finder.castView(view, R.id.media_play_video_view, "field 'mMediaPlayVideoView'");
    view = finder.findRequiredView(source, R.id.media_play_video_view_container, "field 'mVideoViewContainer'");
    target.mVideoViewContainer = finder.castView(view, R.id.media_play_video_view_container, "field 'mVideoViewContainer'");
    view = finder.findRequiredView(source, R.id.media_play_pager, "field 'mMediaPlayPager'");
    target.mMediaPlayPager = finder.castView(view, R.id.media_play_pager, "field 'mMediaPlayPager'");
    view = finder.findRequiredView(source, R.id.media_play_bullet_recycler, "field 'mMediaPlayBulletRecycler'");
    target.mMediaPlayBulletRecycler = finder.castView(view, R.id.media_play_bullet_recycler, "field 'mMediaPlayBulletRecycler'");
    view = finder.findRequiredView(source, R.id.media_play_desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.media_play_desc, "field 'mDesc'");
    view = finder.findRequiredView(source, R.id.media_play_desc_container, "field 'mDescContainer'");
    target.mDescContainer = finder.castView(view, R.id.media_play_desc_container, "field 'mDescContainer'");
    view = finder.findRequiredView(source, R.id.media_play_bullet_status_bar, "field 'mMediaPlayBulletStatusBar'");
    target.mMediaPlayBulletStatusBar = finder.castView(view, R.id.media_play_bullet_status_bar, "field 'mMediaPlayBulletStatusBar'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_back, "field 'mToolbarVideoPlayBack'");
    target.mToolbarVideoPlayBack = finder.castView(view, R.id.toolbar_video_play_back, "field 'mToolbarVideoPlayBack'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_title, "field 'mToolbarVideoPlayTitle'");
    target.mToolbarVideoPlayTitle = finder.castView(view, R.id.toolbar_video_play_title, "field 'mToolbarVideoPlayTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_favor_btn, "field 'mToolbarVideoPlayFavorBtn'");
    target.mToolbarVideoPlayFavorBtn = finder.castView(view, R.id.toolbar_video_play_favor_btn, "field 'mToolbarVideoPlayFavorBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_share_btn, "field 'mToolbarVideoPlayShareBtn'");
    target.mToolbarVideoPlayShareBtn = finder.castView(view, R.id.toolbar_video_play_share_btn, "field 'mToolbarVideoPlayShareBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play, "field 'mToolbarVideoPlay'");
    target.mToolbarVideoPlay = finder.castView(view, R.id.toolbar_video_play, "field 'mToolbarVideoPlay'");
    view = finder.findRequiredView(source, R.id.media_play_video_control_current_time, "field 'mMediaPlayVideoControlCurrentTime'");
    target.mMediaPlayVideoControlCurrentTime = finder.castView(view, R.id.media_play_video_control_current_time, "field 'mMediaPlayVideoControlCurrentTime'");
    view = finder.findRequiredView(source, R.id.media_play_video_control_seekbar, "field 'mMediaPlayVideoControlSeekbar'");
    target.mMediaPlayVideoControlSeekbar = finder.castView(view, R.id.media_play_video_control_seekbar, "field 'mMediaPlayVideoControlSeekbar'");
    view = finder.findRequiredView(source, R.id.media_play_video_control_total_time, "field 'mMediaPlayVideoControlTotalTime'");
    target.mMediaPlayVideoControlTotalTime = finder.castView(view, R.id.media_play_video_control_total_time, "field 'mMediaPlayVideoControlTotalTime'");
    view = finder.findRequiredView(source, R.id.media_play_video_control_play_btn, "field 'mMediaPlayVideoControlPlayBtn'");
    target.mMediaPlayVideoControlPlayBtn = finder.castView(view, R.id.media_play_video_control_play_btn, "field 'mMediaPlayVideoControlPlayBtn'");
    view = finder.findRequiredView(source, R.id.media_play_video_control_bar, "field 'mMediaPlayVideoControlBar'");
    target.mMediaPlayVideoControlBar = finder.castView(view, R.id.media_play_video_control_bar, "field 'mMediaPlayVideoControlBar'");
    // The fields are bound in sequence, so the first missing or mistyped view stops the binding.
    // Fields after it stay unassigned.
    view = finder.findRequiredView(source, R.id.media_play_video_view_root_container, "field 'mMediaPlayVideoViewRootContainer'");
    target.mMediaPlayVideoViewRootContainer = finder.castView(view, R.id.media_play_video_view_root_container, "field 'mMediaPlayVideoViewRootContainer'");
  }

  /**
   * Nulls exactly the twenty fields that bind assigned, so the target no longer refers to its
   * views. Any code that reads them afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.mMaskView = null;
    target.mPlayLogo = null;
    target.mMediaPlayVideoView = null;
    target.mVideoViewContainer = null;
    target.mMediaPlayPager = null;
    target.mMediaPlayBulletRecycler = null;
    target.mDesc = null;
    target.mDescContainer = null;
    target.mMediaPlayBulletStatusBar = null;
    target.mToolbarVideoPlayBack = null;
    target.mToolbarVideoPlayTitle = null;
    target.mToolbarVideoPlayFavorBtn = null;
    target.mToolbarVideoPlayShareBtn = null;
    target.mToolbarVideoPlay = null;
    target.mMediaPlayVideoControlCurrentTime = null;
    target.mMediaPlayVideoControlSeekbar = null;
    target.mMediaPlayVideoControlTotalTime = null;
    target.mMediaPlayVideoControlPlayBtn = null;
    target.mMediaPlayVideoControlBar = null;
    target.mMediaPlayVideoViewRootContainer = null;
  }
}
