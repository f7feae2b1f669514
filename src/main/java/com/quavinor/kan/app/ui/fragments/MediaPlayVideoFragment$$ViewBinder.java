/*
 * Connects the four view fields of MediaPlayVideoFragment to the inflated layout and clears them
 * again. bind looks up each id in source through the ButterKnife finder, which requires the view
 * to exist, then casts it to the field's type and stores it on the target. The quoted field name
 * is used in the exception message when a view is missing or the cast fails. unbind must run after
 * the views go away so the fragment keeps no references to them.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MediaPlayVideoFragment$$ViewBinder<T extends MediaPlayVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_media_play_video_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fragment_media_play_video_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.fragment_media_play_video_loading, "field 'mLoadingLayout'");
    target.mLoadingLayout = finder.castView(view, R.id.fragment_media_play_video_loading, "field 'mLoadingLayout'");
    view = finder.findRequiredView(source, R.id.fragment_media_play_video_thumbnail, "field 'mFragmentMediaPlayVideoThumbnail'");
    target.mFragmentMediaPlayVideoThumbnail = finder.castView(view, R.id.fragment_media_play_video_thumbnail, "field 'mFragmentMediaPlayVideoThumbnail'");
    view = finder.findRequiredView(source, R.id.fragment_media_play_video_play, "field 'mFragmentMediaPlayVideoPlay'");
    target.mFragmentMediaPlayVideoPlay = finder.castView(view, R.id.fragment_media_play_video_play, "field 'mFragmentMediaPlayVideoPlay'");
  }

  @Override
  public void unbind(T target) {
    // All four fields are bound and cleared together, so code that null-checks one of them can
    // rely on the other three being in the same state.
    target.mContainer = null;
    target.mLoadingLayout = null;
    target.mFragmentMediaPlayVideoThumbnail = null;
    target.mFragmentMediaPlayVideoPlay = null;
  }
}
