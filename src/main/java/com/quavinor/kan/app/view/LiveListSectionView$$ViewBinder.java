/*
 * Binds the button with id view_live_list_section_more from the source into the target's
 * mLiveSectionMoreBtn, and unbind clears that field again. ButterKnife's findRequiredView fails
 * when the id is absent and puts the quoted field name in its message.
 */
package com.quavinor.kan.app.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class LiveListSectionView$$ViewBinder<T extends LiveListSectionView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_live_list_section_more, "field 'mLiveSectionMoreBtn'");
    target.mLiveSectionMoreBtn = finder.castView(view, R.id.view_live_list_section_more, "field 'mLiveSectionMoreBtn'");
  }

  @Override public void unbind(T target) {
    target.mLiveSectionMoreBtn = null;
  }
}
