/*
 * Wires the three views of VideoRecorderActivity's layout into its fields and clears them again.
 * bind looks up each id in source with findRequiredView, whose description string names the field
 * in any lookup error, then castView assigns the view with the field's type. unbind sets the same
 * three fields to null so the activity no longer holds those views.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.recorder.AdaptiveSurfaceView;

public class VideoRecorderActivity$$ViewBinder<T extends VideoRecorderActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.video_recorder_surface_view, "field 'mVideoRecorderSurfaceView'");
		target.mVideoRecorderSurfaceView = finder.castView(view, R.id.video_recorder_surface_view, "field 'mVideoRecorderSurfaceView'");
		view = finder.findRequiredView(source, R.id.video_recorder_toggle_btn, "field 'mVideoRecorderToggleBtn'");
		target.mVideoRecorderToggleBtn = finder.castView(view, R.id.video_recorder_toggle_btn, "field 'mVideoRecorderToggleBtn'");
		view = finder.findRequiredView(source, R.id.video_recorder_time, "field 'mVideoRecorderTime'");
		target.mVideoRecorderTime = finder.castView(view, R.id.video_recorder_time, "field 'mVideoRecorderTime'");
	}

	@Override
	public void unbind(T target) {
		target.mVideoRecorderSurfaceView = null;
		target.mVideoRecorderToggleBtn = null;
		target.mVideoRecorderTime = null;
	}
}
