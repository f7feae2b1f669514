/*
 * Connects VideoPlayContainerActivity's eleven view fields to their views in the layout and
 * disconnects them again. bind finds each view by resource id in the source through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the target. unbind
 * sets the same eleven fields back to null. bind needs a source whose view tree already contains
 * every one of these ids, and the fields hold views only between bind and unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import com.quavinor.kan.R;

public class VideoPlayContainerActivity$$ViewBinder<T extends com.quavinor.kan.app.ui.activity.VideoPlayContainerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an absent id makes the whole bind fail at that
   * view instead of leaving a null field. The quoted field name is the label used in that failure
   * and in a failed cast. Views are assigned in the order written, so fields before a failing one
   * are already set.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_play_media_container, "field 'mVideoPlayMediaContainer'");
    target.mVideoPlayMediaContainer = finder.castView(view, R.id.video_play_media_container, "field 'mVideoPlayMediaContainer'");
    view = finder.findRequiredView(source, R.id.video_play_bullet_status_bar, "field 'mVideoPlayBulletStatusBar'");
    target.mVideoPlayBulletStatusBar = finder.castView(view, R.id.video_play_bullet_status_bar, "field 'mVideoPlayBulletStatusBar'");
    view = finder.findRequiredView(source, R.id.video_play_list_view, "field 'mVideoPlayListView'");
    target.mVideoPlayListView = finder.castView(view, R.id.video_play_list_view, "field 'mVideoPlayListView'");
    view = finder.findRequiredView(source, R.id.video_play_input_bar_view, "field 'mVideoPlayInputBarView'");
    target.mVideoPlayInputBarView = finder.castView(view, R.id.video_play_input_bar_view, "field 'mVideoPlayInputBarView'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_back, "field 'mToolbarVideoPlayBack'");
    target.mToolbarVideoPlayBack = finder.castView(view, R.id.toolbar_video_play_back, "field 'mToolbarVideoPlayBack'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_title, "field 'mToolbarVideoPlayTitle'");
    target.mToolbarVideoPlayTitle = finder.castView(view, R.id.toolbar_video_play_title, "field 'mToolbarVideoPlayTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_status, "field 'mToolbarVideoPlayStatus'");
    target.mToolbarVideoPlayStatus = finder.castView(view, R.id.toolbar_video_play_status, "field 'mToolbarVideoPlayStatus'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_favor_btn, "field 'mToolbarVideoPlayFavorBtn'");
    target.mToolbarVideoPlayFavorBtn = finder.castView(view, R.id.toolbar_video_play_favor_btn, "field 'mToolbarVideoPlayFavorBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play_share_btn, "field 'mToolbarVideoPlayShareBtn'");
    target.mToolbarVideoPlayShareBtn = finder.castView(view, R.id.toolbar_video_play_share_btn, "field 'mToolbarVideoPlayShareBtn'");
    view = finder.findRequiredView(source, R.id.toolbar_video_play, "field 'mToolbarVideoPlay'");
    target.mToolbarVideoPlay = finder.castView(view, R.id.toolbar_video_play, "field 'mToolbarVideoPlay'");
    view = finder.findRequiredView(source, R.id.video_play_bullet_recycler, "field 'mBulletRecyclerView'");
    target.mBulletRecyclerView = finder.castView(view, R.id.video_play_bullet_recycler, "field 'mBulletRecyclerView'");
  }

  /**
   * Clears exactly the fields that bind set, so the target stops holding those views. Any later
   * read of these fields in the activity sees null, which is why its lifecycle methods check the
   * container for null.
   */
  @Override public void unbind(T target) {
    target.mVideoPlayMediaContainer = null;
    target.mVideoPlayBulletStatusBar = null;
    target.mVideoPlayListView = null;
    target.mVideoPlayInputBarView = null;
    target.mToolbarVideoPlayBack = null;
    target.mToolbarVideoPlayTitle = null;
    target.mToolbarVideoPlayStatus = null;
    target.mToolbarVideoPlayFavorBtn = null;
    target.mToolbarVideoPlayShareBtn = null;
    target.mToolbarVideoPlay = null;
    target.mBulletRecyclerView = null;
  }
}
