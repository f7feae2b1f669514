/*
 * Binds PopupReviewSort's four annotated view fields to the views found by id in its inflated
 * layout, and sets them back to null on unbind.
 */
package com.quavinor.kan.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupReviewSort$$ViewBinder<T extends PopupReviewSort> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this field description if the id is absent from the layout, and
    // castView casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.popup_review_sort_root_container, "field 'mRootContainer'");
    target.mRootContainer = finder.castView(view, R.id.popup_review_sort_root_container, "field 'mRootContainer'");
    view = finder.findRequiredView(source, R.id.popup_review_sort_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.popup_review_sort_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.popup_review_sort_by_time, "field 'mSortByTime'");
    target.mSortByTime = finder.castView(view, R.id.popup_review_sort_by_time, "field 'mSortByTime'");
    view = finder.findRequiredView(source, R.id.popup_review_sort_by_hot, "field 'mSortByHot'");
    target.mSortByHot = finder.castView(view, R.id.popup_review_sort_by_hot, "field 'mSortByHot'");
  }

  @Override public void unbind(T target) {
    // With these fields null, the popup's null checks on mRootContainer and mContainer skip their
    // work.
    target.mRootContainer = null;
    target.mContainer = null;
    target.mSortByTime = null;
    target.mSortByHot = null;
  }
}
