/*
 * Binds ModifyPreferencesActivity's two grid views by id. bind looks each view up in source,
 * failing if it is missing, and casts it into the target's field. unbind sets both fields to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.widgets.NoneScrollGridView;

public class ModifyPreferencesActivity$$ViewBinder<T extends ModifyPreferencesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_choice, "field 'mChoiceGridView'");
    target.mChoiceGridView = (NoneScrollGridView) finder.castView(view, R.id.gv_choice, "field 'mChoiceGridView'");
    view = finder.findRequiredView(source, R.id.gv_chosen, "field 'mChosenGridView'");
    target.mChosenGridView = (NoneScrollGridView) finder.castView(view, R.id.gv_chosen, "field 'mChosenGridView'");
  }

  @Override public void unbind(T target) {
    target.mChoiceGridView = null;
    target.mChosenGridView = null;
  }
}
