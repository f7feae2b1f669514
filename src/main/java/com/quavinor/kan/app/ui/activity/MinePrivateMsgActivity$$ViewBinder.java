/*
 * Binds a MinePrivateMsgActivity's toolbar right button and message list to its fields, then nulls
 * both fields on unbind so the activity stops holding those views.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.loadmore.LoadMoreListView;

public class MinePrivateMsgActivity$$ViewBinder<T extends MinePrivateMsgActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the source, and castView checks the
        // view's type; the field name is passed along for their error messages.
        target.mClearBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_primary_right_btn, "field 'mClearBtn'"), R.id.toolbar_primary_right_btn, "field 'mClearBtn'");
        target.mMineMessageListView = (LoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.mine_message_list_view, "field 'mMineMessageListView'"), R.id.mine_message_list_view, "field 'mMineMessageListView'");
    }

    @Override
    public void unbind(T target) {
        target.mClearBtn = null;
        target.mMineMessageListView = null;
    }

}
