/*
 * Caches a row's child views by resource id so each is found with ButterKnife.findById once; later
 * calls return the cached child whatever root view is passed.
 */
package com.quavinor.kan.library.baseadapter;

import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;

/**
 * View holder fore the adapter
 *
 *
 */
public class AbsListViewAdapterViewHolder {
	@SuppressWarnings("rawtypes")
	private SparseArray views = new SparseArray();

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View view, int resId) {
		View childView = (View) views.get(resId);
		if (childView == null) {
			childView = ButterKnife.findById(view, resId);
			views.put(resId, childView);
		}
		return (T) childView;
	}
}
