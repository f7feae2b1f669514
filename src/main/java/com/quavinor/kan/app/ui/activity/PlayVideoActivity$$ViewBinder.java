/*
 * Copies the activity's views out of an inflated layout into its fields and later clears them.
 * bind looks up each id on the source through the ButterKnife Finder, casts the view to the
 * field's declared type and assigns it on the target. unbind sets the same fifteen fields back to
 * null. bind has to run before the activity touches any of these fields, and a field bound here
 * must also be cleared in unbind.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

/**
 * Generic over T so the same binder also serves subclasses of PlayVideoActivity. The fields are
 * assigned directly, which is why they are package-private in the activity rather than private.
 */
public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.play_video_loading_container, "field 'mLoadingContaienr'");
        target.mLoadingContaienr = finder.castView(view, R.id.play_video_loading_container, "field 'mLoadingContaienr'");
        view = finder.findRequiredView(source, R.id.play_video_player_view, "field 'mPlayVideoPlayerView'");
        target.mPlayVideoPlayerView = finder.castView(view, R.id.play_video_player_view, "field 'mPlayVideoPlayerView'");
        view = finder.findRequiredView(source, R.id.play_video_top_container, "field 'mTopContainer'");
        target.mTopContainer = finder.castView(view, R.id.play_video_top_container, "field 'mTopContainer'");
        view = finder.findRequiredView(source, R.id.play_video_control_play_btn, "field 'mPlayVideoControlPlayBtn'");
        target.mPlayVideoControlPlayBtn = finder.castView(view, R.id.play_video_control_play_btn, "field 'mPlayVideoControlPlayBtn'");
        view = finder.findRequiredView(source, R.id.play_video_control_current_time, "field 'mPlayVideoControlCurrentTime'");
        target.mPlayVideoControlCurrentTime = finder.castView(view, R.id.play_video_control_current_time, "field 'mPlayVideoControlCurrentTime'");
        view = finder.findRequiredView(source, R.id.play_video_control_seekbar, "field 'mPlayVideoControlSeekbar'");
        target.mPlayVideoControlSeekbar = finder.castView(view, R.id.play_video_control_seekbar, "field 'mPlayVideoControlSeekbar'");
        view = finder.findRequiredView(source, R.id.play_video_control_total_time, "field 'mPlayVideoControlTotalTime'");
        target.mPlayVideoControlTotalTime = finder.castView(view, R.id.play_video_control_total_time, "field 'mPlayVideoControlTotalTime'");
        view = finder.findRequiredView(source, R.id.play_video_control_bar, "field 'mPlayVideoControlBar'");
        target.mPlayVideoControlBar = finder.castView(view, R.id.play_video_control_bar, "field 'mPlayVideoControlBar'");
        view = finder.findRequiredView(source, R.id.play_video_loading_error_icon, "field 'mPlayVideoLoadingErrorIcon'");
        target.mPlayVideoLoadingErrorIcon = finder.castView(view, R.id.play_video_loading_error_icon, "field 'mPlayVideoLoadingErrorIcon'");
        view = finder.findRequiredView(source, R.id.play_video_loading_progress, "field 'mPlayVideoLoadingProgress'");
        target.mPlayVideoLoadingProgress = finder.castView(view, R.id.play_video_loading_progress, "field 'mPlayVideoLoadingProgress'");
        view = finder.findRequiredView(source, R.id.play_video_loading_msg, "field 'mPlayVideoLoadingMsg'");
        target.mPlayVideoLoadingMsg = finder.castView(view, R.id.play_video_loading_msg, "field 'mPlayVideoLoadingMsg'");
        view = finder.findRequiredView(source, R.id.play_video_back_button, "field 'mPlayVideoBackButton'");
        target.mPlayVideoBackButton = finder.castView(view, R.id.play_video_back_button, "field 'mPlayVideoBackButton'");
        view = finder.findRequiredView(source, R.id.play_video_player_view_mask, "field 'mPlayViewMask'");
        target.mPlayViewMask = finder.castView(view, R.id.play_video_player_view_mask, "field 'mPlayViewMask'");
        view = finder.findRequiredView(source, R.id.play_video_favor_button, "field 'mPlayVideoFavorButton'");
        target.mPlayVideoFavorButton = finder.castView(view, R.id.play_video_favor_button, "field 'mPlayVideoFavorButton'");
        view = finder.findRequiredView(source, R.id.play_video_share_button, "field 'mPlayVideoShareButton'");
        target.mPlayVideoShareButton = finder.castView(view, R.id.play_video_share_button, "field 'mPlayVideoShareButton'");
    }

    @Override
    public void unbind(T target) {
        target.mLoadingContaienr = null;
        target.mPlayVideoPlayerView = null;
        target.mTopContainer = null;
        target.mPlayVideoControlPlayBtn = null;
        target.mPlayVideoControlCurrentTime = null;
        target.mPlayVideoControlSeekbar = null;
        target.mPlayVideoControlTotalTime = null;
        target.mPlayVideoControlBar = null;
        target.mPlayVideoLoadingErrorIcon = null;
        target.mPlayVideoLoadingProgress = null;
        target.mPlayVideoLoadingMsg = null;
        target.mPlayVideoBackButton = null;
        target.mPlayViewMask = null;
        target.mPlayVideoFavorButton = null;
        target.mPlayVideoShareButton = null;
    }
}
