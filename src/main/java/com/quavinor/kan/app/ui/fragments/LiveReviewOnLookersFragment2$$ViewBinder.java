/*
 * Binds the three view fields of LiveReviewOnLookersFragment2 from the inflated layout through
 * ButterKnife's Finder. Each view must exist under its id and is cast to the field's type. unbind
 * nulls the same three fields, so a new bind is needed before the fragment uses them again.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.fab.FloatingActionButton;
import com.quavinor.kan.library.loadmore.LoadMoreListView;

public class LiveReviewOnLookersFragment2$$ViewBinder<T extends LiveReviewOnLookersFragment2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the target field and ends up in the exception ButterKnife
        // throws when the id is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.live_review_onlookers_list_view, "field 'mListView'");
        target.mListView = (LoadMoreListView) finder.castView(view, R.id.live_review_onlookers_list_view, "field 'mListView'");

        view = (View) finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");

        view = (View) finder.findRequiredView(source, R.id.live_review_onlookers_fab_praise, "field 'mFabPraise'");
        target.mFabPraise = (FloatingActionButton) finder.castView(view, R.id.live_review_onlookers_fab_praise, "field 'mFabPraise'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mCommonLoadingContainer = null;
        target.mFabPraise = null;
    }
}
