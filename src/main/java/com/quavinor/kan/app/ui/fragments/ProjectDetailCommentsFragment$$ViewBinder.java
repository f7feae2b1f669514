/*
 * Fills ProjectDetailCommentsFragment's list and input-bar fields from the layout by ID, and
 * clears them again. bind finds each required view in source and casts it to the field's type.
 * unbind sets both fields to null, and the fragment's response handlers check for that before
 * touching the list.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.BottomInputBarView;
import com.quavinor.kan.library.magicheader.InnerLoadMoreListView;

public class ProjectDetailCommentsFragment$$ViewBinder<T extends ProjectDetailCommentsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the description findRequiredView uses in its error when this ID
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.project_detail_comments_list, "field 'mCommonFriendsProfileListView'");
        target.mCommonFriendsProfileListView = finder.castView(view, R.id.project_detail_comments_list, "field 'mCommonFriendsProfileListView'");
        view = finder.findRequiredView(source, R.id.project_detail_comments_input_bar, "field 'mBottomInputBarView'");
        target.mBottomInputBarView = finder.castView(view, R.id.project_detail_comments_input_bar, "field 'mBottomInputBarView'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonFriendsProfileListView = null;
        target.mBottomInputBarView = null;
    }
}
