/*
 * Connects five of the activity's view fields to views in an inflated layout, and later releases
 * them. bind finds each view by its resource id in the given source and casts it to the field's
 * type. It stores the result on the target. unbind sets the same fields back to null. bind must
 * run before the activity uses these fields.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class OrganDetailActivity$$ViewBinder<T extends OrganDetailActivity> implements ButterKnife.ViewBinder<T>{

    /**
     * Every lookup is required. A layout that lacks one of these ids, or holds a view of another
     * type, fails here with the quoted field name instead of leaving the field null.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mCommonLoadingContainer = (CommonLoadingContainer) finder.castView((View) finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'"), R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mRootContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_live_review_more_container, "field 'mRootContainer'"), R.id.home_live_review_more_container, "field 'mRootContainer'");
        target.mSwipeRefreshLayout = (XSwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.home_live_review_more_swipe_refresh_layout, "field 'mSwipeRefreshLayout'"), R.id.home_live_review_more_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mListView = (LoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.home_live_review_more_list_view, "field 'mListView'"), R.id.home_live_review_more_list_view, "field 'mListView'");
        target.mBackBtn = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.home_live_review_more_back_btn, "field 'mBackBtn'"), R.id.home_live_review_more_back_btn, "field 'mBackBtn'");
    }

    /**
     * The activity checks several of these fields for null before using them. So once unbind runs,
     * later network callbacks skip their view updates.
     */
    public void unbind(T target) {
        target.mCommonLoadingContainer = null;
        target.mRootContainer = null;
        target.mSwipeRefreshLayout = null;
        target.mListView = null;
        target.mBackBtn = null;
    }
}
