/*
 * Wires each view field of LiveDetailTopView to the child view with the matching resource id, and
 * clears those fields again. bind looks up every id in source through the ButterKnife Finder,
 * casts the view to the field's type and assigns it directly into the target's package-visible
 * field. unbind sets the same fifteen fields to null. LiveDetailTopView.init reaches bind through
 * ButterKnife.bind(this, this), so target and source are the same view there.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveDetailTopView$$ViewBinder<T extends com.quavinor.kan.app.view.LiveDetailTopView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws when its id is missing from source, and castView throws when the
   * view found is not of the field's type. The quoted field description goes into the error
   * message. Binding therefore stops at the first missing or mistyped view instead of leaving a
   * null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_poster_pager, "field 'mTopAbovePager'");
    target.mTopAbovePager = finder.castView(view, R.id.view_live_detail_top_above_poster_pager, "field 'mTopAbovePager'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_content_container, "field 'mTopAboveContentContainer'");
    target.mTopAboveContentContainer = finder.castView(view, R.id.view_live_detail_top_above_content_container, "field 'mTopAboveContentContainer'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_content_region_name, "field 'mTopAboveCity'");
    target.mTopAboveCity = finder.castView(view, R.id.view_live_detail_top_above_content_region_name, "field 'mTopAboveCity'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_content_stadium_name, "field 'mTopAboveStadiumName'");
    target.mTopAboveStadiumName = finder.castView(view, R.id.view_live_detail_top_above_content_stadium_name, "field 'mTopAboveStadiumName'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_content_recwords, "field 'mTopAboveRecwords'");
    target.mTopAboveRecwords = finder.castView(view, R.id.view_live_detail_top_above_content_recwords, "field 'mTopAboveRecwords'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_content_date_time, "field 'mTopAboveDate'");
    target.mTopAboveDate = finder.castView(view, R.id.view_live_detail_top_above_content_date_time, "field 'mTopAboveDate'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_content_more, "field 'mTopAbovePreviewMore'");
    target.mTopAbovePreviewMore = finder.castView(view, R.id.view_live_detail_top_above_content_more, "field 'mTopAbovePreviewMore'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_preview_container, "field 'mTopAbovePreviewContainer'");
    target.mTopAbovePreviewContainer = finder.castView(view, R.id.view_live_detail_top_above_preview_container, "field 'mTopAbovePreviewContainer'");
    // The trailer images, containers and texts are required even for shows without trailers.
    // display hides them through these fields, so the layout must always contain them.
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_top_preview_image, "field 'mPreviewImageTop'");
    target.mPreviewImageTop = finder.castView(view, R.id.view_live_detail_top_above_top_preview_image, "field 'mPreviewImageTop'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_bottom_preview_image, "field 'mPreviewImageBottom'");
    target.mPreviewImageBottom = finder.castView(view, R.id.view_live_detail_top_above_bottom_preview_image, "field 'mPreviewImageBottom'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_top_container, "field 'mPreviewTopContainer'");
    target.mPreviewTopContainer = finder.castView(view, R.id.view_live_detail_top_above_top_container, "field 'mPreviewTopContainer'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_bottom_container, "field 'mPreviewBottomContainer'");
    target.mPreviewBottomContainer = finder.castView(view, R.id.view_live_detail_top_above_bottom_container, "field 'mPreviewBottomContainer'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_continue_drag_tips, "field 'mContinueDrag'");
    target.mContinueDrag = finder.castView(view, R.id.view_live_detail_top_above_continue_drag_tips, "field 'mContinueDrag'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_top_preview_text, "field 'mPreviewTextTop'");
    target.mPreviewTextTop = finder.castView(view, R.id.view_live_detail_top_above_top_preview_text, "field 'mPreviewTextTop'");
    view = finder.findRequiredView(source, R.id.view_live_detail_top_above_bottom_preview_text, "field 'mPreviewTextBottom'");
    target.mPreviewTextBottom = finder.castView(view, R.id.view_live_detail_top_above_bottom_preview_text, "field 'mPreviewTextBottom'");
  }

  /**
   * Releases the target's references to its child views. After this, every bound field of
   * LiveDetailTopView is null, and the null check on mTopAbovePager in onDestory is the only guard
   * the shown code has against that.
   */
  @Override
  public void unbind(T target) {
    target.mTopAbovePager = null;
    target.mTopAboveContentContainer = null;
    target.mTopAboveCity = null;
    target.mTopAboveStadiumName = null;
    target.mTopAboveRecwords = null;
    target.mTopAboveDate = null;
    target.mTopAbovePreviewMore = null;
    target.mTopAbovePreviewContainer = null;
    target.mPreviewImageTop = null;
    target.mPreviewImageBottom = null;
    target.mPreviewTopContainer = null;
    target.mPreviewBottomContainer = null;
    target.mContinueDrag = null;
    target.mPreviewTextTop = null;
    target.mPreviewTextBottom = null;
  }
}
