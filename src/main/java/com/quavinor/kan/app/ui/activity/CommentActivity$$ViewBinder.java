/*
 * Connects CommentActivity's commentEdit and commentCommitBtn fields to the views with ids
 * comment_edit_btn and comment_commit_btn inside source. Each view is looked up as a required view
 * and then cast to its field's type.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_edit_btn, "field 'commentEdit'");
    target.commentEdit = finder.castView(view, R.id.comment_edit_btn, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.comment_commit_btn, "field 'commentCommitBtn'");
    target.commentCommitBtn = finder.castView(view, R.id.comment_commit_btn, "field 'commentCommitBtn'");
  }

  /**
   * Clears both fields so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.commentEdit = null;
    target.commentCommitBtn = null;
  }
}
