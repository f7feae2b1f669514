/*
 * Binds the wallet screen's four views into a MineWalletActivity and clears them again. bind looks
 * each view up by id in the source and casts it to the field's type. The quoted field name is
 * passed along so that a missing view can be reported. unbind sets the same four fields back to
 * null, so code that runs later must check them for null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class MineWalletActivity$$ViewBinder<T extends MineWalletActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookups are required, so a layout without one of these ids fails here and names the
        // field.
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.mine_points_root_container, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.mine_points_root_container, "field 'mRootContainer'");
        view = finder.findRequiredView(source, R.id.record_list_view, "field 'recordListView'");
        target.recordListView = finder.castView(view, R.id.record_list_view, "field 'recordListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // After this point, request callbacks in the activity find null views and skip their UI
        // updates.
        target.mCommonLoadingContainer = null;
        target.mRootContainer = null;
        target.recordListView = null;
        target.mSwipeRefreshLayout = null;
    }
}
