/*
 * Finds an interest category row's container and content views by id, casts them to the holder's
 * field types and assigns them. Unbinding sets both fields back to null.
 */
package com.quavinor.kan.widgets;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class PopupInterestCategory$InterestCategoryDataViewHolder$$ViewBinder<T extends PopupInterestCategory.InterestCategoryDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name. Both fields are
    // therefore present after bind returns.
    view = finder.findRequiredView(source, R.id.item_interest_category_container, "field 'container'");
    target.container = finder.castView(view, R.id.item_interest_category_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.item_interest_category_content, "field 'content'");
    target.content = finder.castView(view, R.id.item_interest_category_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.content = null;
  }
}
