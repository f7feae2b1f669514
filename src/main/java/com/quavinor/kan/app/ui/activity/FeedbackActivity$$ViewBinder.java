/*
 * Binds the feedback text field and the submit button by id into FeedbackActivity's fields,
 * failing at bind time if either is missing.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_edit_btn, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit_btn, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.comment_commit_btn, "field 'commentCommitBtn'");
    target.commentCommitBtn = finder.castView(view, R.id.comment_commit_btn, "field 'commentCommitBtn'");
  }

  @Override
  public void unbind(T target) {
    // Both fields are nulled on unbind so the views can be collected with the activity.
    target.commentEdit = null;
    target.commentCommitBtn = null;
  }
}
