/*
 * Wires the views of the publish-comment screen into the activity's fields through ButterKnife.
 * bind looks up each view by its resource id in the source, casts it to the field's declared type
 * and assigns it to the matching field of the target. unbind clears those same fields. Both
 * methods cover the same fifteen fields, so a view added to one list must be added to the other.
 * The fields are package-private, which is why this class sits in the activity's package.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PublishCommentTransActivity$$ViewBinder<T extends PublishCommentTransActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per binding, after the layout has been inflated. Each pair of calls first finds a
   * view and then casts it. The quoted text only names the field in error messages. The order of
   * the pairs carries no meaning, since each lookup stands on its own.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source's view hierarchy, so every id
    // here must exist in the layout the activity inflates. castView fails when the view found is
    // not of the field's type.
    view = finder.findRequiredView(source, R.id.publish_comments_resize_layout, "field 'mResizeLayout'");
    target.mResizeLayout = finder.castView(view, R.id.publish_comments_resize_layout, "field 'mResizeLayout'");
    view = finder.findRequiredView(source, R.id.publish_comments_mask, "field 'mPublishCommentsMask'");
    target.mPublishCommentsMask = finder.castView(view, R.id.publish_comments_mask, "field 'mPublishCommentsMask'");
    view = finder.findRequiredView(source, R.id.publish_comments_rating_bar, "field 'mPublishCommentsRatingBar'");
    target.mPublishCommentsRatingBar = finder.castView(view, R.id.publish_comments_rating_bar, "field 'mPublishCommentsRatingBar'");
    view = finder.findRequiredView(source, R.id.publish_comments_navigation_title, "field 'mPublishCommentsNavigationTitle'");
    target.mPublishCommentsNavigationTitle = finder.castView(view, R.id.publish_comments_navigation_title, "field 'mPublishCommentsNavigationTitle'");
    view = finder.findRequiredView(source, R.id.publish_comments_navigation_tab_bar, "field 'mPublishCommentsNavigationTabBar'");
    target.mPublishCommentsNavigationTabBar = finder.castView(view, R.id.publish_comments_navigation_tab_bar, "field 'mPublishCommentsNavigationTabBar'");
    view = finder.findRequiredView(source, R.id.publish_comments_text_edit, "field 'mPublishCommentsTextEdit'");
    target.mPublishCommentsTextEdit = finder.castView(view, R.id.publish_comments_text_edit, "field 'mPublishCommentsTextEdit'");
    view = finder.findRequiredView(source, R.id.publish_comments_visualizer_view, "field 'mPublishCommentsVisualizerView'");
    target.mPublishCommentsVisualizerView = finder.castView(view, R.id.publish_comments_visualizer_view, "field 'mPublishCommentsVisualizerView'");
    view = finder.findRequiredView(source, R.id.publish_comments_audio_record_btn, "field 'mPublishCommentsAudioRecordBtn'");
    target.mPublishCommentsAudioRecordBtn = finder.castView(view, R.id.publish_comments_audio_record_btn, "field 'mPublishCommentsAudioRecordBtn'");
    view = finder.findRequiredView(source, R.id.publish_comments_audio_tips, "field 'mPublishCommentsAudioTips'");
    target.mPublishCommentsAudioTips = finder.castView(view, R.id.publish_comments_audio_tips, "field 'mPublishCommentsAudioTips'");
    view = finder.findRequiredView(source, R.id.publish_comments_audio_container, "field 'mPublishCommentsAudioContainer'");
    target.mPublishCommentsAudioContainer = finder.castView(view, R.id.publish_comments_audio_container, "field 'mPublishCommentsAudioContainer'");
    view = finder.findRequiredView(source, R.id.publish_comments_publish, "field 'mPublishCommentsPublish'");
    target.mPublishCommentsPublish = finder.castView(view, R.id.publish_comments_publish, "field 'mPublishCommentsPublish'");
    view = finder.findRequiredView(source, R.id.publish_comments_cancel, "field 'mPublishCommentsCancel'");
    target.mPublishCommentsCancel = finder.castView(view, R.id.publish_comments_cancel, "field 'mPublishCommentsCancel'");
    view = finder.findRequiredView(source, R.id.publish_comments_action_button_container, "field 'mPublishCommentsActionButtonContainer'");
    target.mPublishCommentsActionButtonContainer = finder.castView(view, R.id.publish_comments_action_button_container, "field 'mPublishCommentsActionButtonContainer'");
    view = finder.findRequiredView(source, R.id.publish_comments_input_place_holder, "field 'mPublishCommentsInputPlaceHolder'");
    target.mPublishCommentsInputPlaceHolder = finder.castView(view, R.id.publish_comments_input_place_holder, "field 'mPublishCommentsInputPlaceHolder'");
    view = finder.findRequiredView(source, R.id.publish_comments_score_container, "field 'mPublishCommentsScoreContainer'");
    target.mPublishCommentsScoreContainer = finder.castView(view, R.id.publish_comments_score_container, "field 'mPublishCommentsScoreContainer'");
  }

  /**
   * Sets each bound field back to null so the activity stops holding the views after unbinding. It
   * touches only the fields, not the views themselves.
   */
  @Override public void unbind(T target) {
    target.mResizeLayout = null;
    target.mPublishCommentsMask = null;
    target.mPublishCommentsRatingBar = null;
    target.mPublishCommentsNavigationTitle = null;
    target.mPublishCommentsNavigationTabBar = null;
    target.mPublishCommentsTextEdit = null;
    target.mPublishCommentsVisualizerView = null;
    target.mPublishCommentsAudioRecordBtn = null;
    target.mPublishCommentsAudioTips = null;
    target.mPublishCommentsAudioContainer = null;
    target.mPublishCommentsPublish = null;
    target.mPublishCommentsCancel = null;
    target.mPublishCommentsActionButtonContainer = null;
    target.mPublishCommentsInputPlaceHolder = null;
    target.mPublishCommentsScoreContainer = null;
  }
}
