/*
 * Binds the single required category button of a FindListSectionView to its field through
 * ButterKnife, and clears that field on unbind so the view reference is not kept afterwards.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class FindListSectionView$$ViewBinder<T extends com.quavinor.kan.app.view.FindListSectionView> implements ButterKnife.ViewBinder<T>{

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_find_list_section_category, "field 'mFindListSectionCategoryBtn'");
        target.mFindListSectionCategoryBtn = finder.castView(view, R.id.view_find_list_section_category, "field 'mFindListSectionCategoryBtn'");
    }

    @Override public void unbind(T target) {
        target.mFindListSectionCategoryBtn = null;
    }
}
