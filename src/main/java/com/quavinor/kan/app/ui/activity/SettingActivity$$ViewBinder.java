/*
 * Connects SettingActivity's two bound fields to their views: bind finds each required view by id
 * in the source, casts it to the field's widget type and stores it on the target, and unbind
 * clears both fields. The quoted field text is passed to the finder along with each id.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.setting_reveal_container, "field 'mRevealContainer'");
		target.mRevealContainer = (LinearLayout) finder.castView(view, R.id.setting_reveal_container, "field 'mRevealContainer'");

		view = (View) finder.findRequiredView(source, R.id.setting_list_view, "field 'mListView'");
		target.mListView = (ListView) finder.castView(view, R.id.setting_list_view, "field 'mListView'");

	}

	@Override public void unbind(T target) {
		target.mRevealContainer = null;
		target.mListView = null;
	}
}
