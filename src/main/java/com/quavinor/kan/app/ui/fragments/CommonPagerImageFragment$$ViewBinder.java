/*
 * Wires the container, PhotoView and progress bar of CommonPagerImageFragment's layout into its
 * fields. bind finds each id in source with findRequiredView, whose string names the field in any
 * lookup error, and castView assigns the typed view. unbind nulls all three fields, and the
 * fragment's image callback checks for that before touching them.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.progress.CircularProgressBar;

import uk.co.senab.photoview.PhotoView;

public class CommonPagerImageFragment$$ViewBinder<T extends CommonPagerImageFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.common_pager_image_container, "field 'mContainer'");
		target.mContainer = finder.castView(view, R.id.common_pager_image_container, "field 'mContainer'");
		view = finder.findRequiredView(source, R.id.common_pager_image_photo_view, "field 'mPhotoView'");
		target.mPhotoView = finder.castView(view, R.id.common_pager_image_photo_view, "field 'mPhotoView'");
		view = finder.findRequiredView(source, R.id.common_pager_image_progress, "field 'mProgressView'");
		target.mProgressView = finder.castView(view, R.id.common_pager_image_progress, "field 'mProgressView'");
	}

	@Override
	public void unbind(T target) {
		target.mContainer = null;
		target.mPhotoView = null;
		target.mProgressView = null;
	}
}
