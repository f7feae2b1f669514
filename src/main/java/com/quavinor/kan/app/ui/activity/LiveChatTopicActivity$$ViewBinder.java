/*
 * Connects the two fields LiveChatTopicActivity marks with @Bind, its loading container and its
 * list view, to views looked up in source by id; unbind clears both.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveChatTopicActivity$$ViewBinder<T extends LiveChatTopicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.live_chat_onlookers_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.live_chat_onlookers_list_view, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mCommonLoadingContainer = null;
        target.mListView = null;
    }
}
