/*
 * Binds the name label, the expandable description and the comment-count label of
 * LiveDetailTopDescView to their ids, with findRequiredView failing when any of them is missing.
 * castView gives the content view the field's ExpandableTextView type. unbind nulls all three,
 * after which display and updateCommentTips need a fresh bind.
 */
package com.quavinor.kan.app.view;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveDetailTopDescView$$ViewBinder<T extends LiveDetailTopDescView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_live_detail_top_desc_name, "field 'topDescViewName'");
        target.topDescViewName = finder.castView(view, R.id.view_live_detail_top_desc_name, "field 'topDescViewName'");
        view = finder.findRequiredView(source, R.id.view_live_detail_top_desc_content, "field 'topDescViewContent'");
        target.topDescViewContent = finder.castView(view, R.id.view_live_detail_top_desc_content, "field 'topDescViewContent'");
        view = finder.findRequiredView(source, R.id.view_live_detail_top_desc_comment_tips, "field 'topDescViewCommentTips'");
        target.topDescViewCommentTips = finder.castView(view, R.id.view_live_detail_top_desc_comment_tips, "field 'topDescViewCommentTips'");
    }

    @Override
    public void unbind(T target) {
        target.topDescViewName = null;
        target.topDescViewContent = null;
        target.topDescViewCommentTips = null;
    }
}
