/*
 * Connects four layout children of FindListTopView to its fields by id: the looping top pager, the
 * category container, the bottom category pager and the indicator row. It nulls all four on
 * unbind. bind looks up each id in source and casts the view to the field's type. The quoted field
 * name is used only in the failure message when an id is missing or has the wrong type.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindListTopView$$ViewBinder<T extends com.quavinor.kan.app.view.FindListTopView> implements ButterKnife.ViewBinder<T>{

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_find_list_top_pager, "field 'mViewFindListTopPager'");
        target.mViewFindListTopPager = finder.castView(view, R.id.view_find_list_top_pager, "field 'mViewFindListTopPager'");
        view = finder.findRequiredView(source, R.id.view_find_list_top_category_container, "field 'mViewFindListTopCategoryContainer'");
        target.mViewFindListTopCategoryContainer = finder.castView(view, R.id.view_find_list_top_category_container, "field 'mViewFindListTopCategoryContainer'");
        view = finder.findRequiredView(source, R.id.view_find_list_bottom_pager, "field 'mViewFindListBottomPager'");
        target.mViewFindListBottomPager = finder.castView(view, R.id.view_find_list_bottom_pager, "field 'mViewFindListBottomPager'");
        view = finder.findRequiredView(source, R.id.view_find_list_top_indicator, "field 'mViewFindListTopIndicator'");
        target.mViewFindListTopIndicator = finder.castView(view, R.id.view_find_list_top_indicator, "field 'mViewFindListTopIndicator'");
    }

    /**
     * After this the view fields read as null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.mViewFindListTopPager = null;
        target.mViewFindListTopCategoryContainer = null;
        target.mViewFindListBottomPager = null;
        target.mViewFindListTopIndicator = null;
    }
}
