/*
 * Binds the four view fields of MineCommentsActivity to their layout views by id, casting each
 * view to its field's type, and clears all four again in unbind. findRequiredView gets the field
 * name so its error message can name the binding that failed.
 */
package com.quavinor.kan.app.ui.activity;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class MineCommentsActivity$$ViewBinder<T extends MineCommentsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRootContainer = finder.castView(finder.findRequiredView(source, R.id.mine_comments_root_container, "field 'mRootContainer'"), R.id.mine_comments_root_container, "field 'mRootContainer'");
    target.mCommonLoadingContainer = finder.castView(finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'"), R.id.common_loading_container, "field 'mCommonLoadingContainer'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.mine_comments_swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.mine_comments_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.mine_comments_list_view, "field 'mListView'"), R.id.mine_comments_list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what lets the activity's response and failure handlers notice, with
    // a plain null check, that the views are gone.
    target.mRootContainer = null;
    target.mCommonLoadingContainer = null;
    target.mSwipeRefreshLayout = null;
    target.mListView = null;
  }
}
