/*
 * Connects the four view fields of MineOrderActivity to their layout views. bind looks up each id
 * in the source and casts the view to the field's type, and unbind sets the same four fields back
 * to null.
 */
package com.quavinor.kan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.app.view.CommonLoadingContainer;
import com.quavinor.kan.library.loadmore.LoadMoreListView;
import com.quavinor.kan.library.widgets.XSwipeRefreshLayout;

public class MineOrderActivity$$ViewBinder<T extends MineOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and castView fails when the view's type
        // does not match. The quoted field name goes into those error messages. One view variable
        // is reused for all four lookups.
        View view;
        view = finder.findRequiredView(source, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        target.mCommonLoadingContainer = finder.castView(view, R.id.common_loading_container, "field 'mCommonLoadingContainer'");
        view = finder.findRequiredView(source, R.id.mine_order_list_view, "field 'mMineOrderListView'");
        target.mMineOrderListView = finder.castView(view, R.id.mine_order_list_view, "field 'mMineOrderListView'");
        view = finder.findRequiredView(source, R.id.mine_order_swipe_refresh_layout, "field 'mMineOrderSwipeRefreshLayout'");
        target.mMineOrderSwipeRefreshLayout = finder.castView(view, R.id.mine_order_swipe_refresh_layout, "field 'mMineOrderSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.mine_order_root_container, "field 'mMineOrderRootContainer'");
        target.mMineOrderRootContainer = finder.castView(view, R.id.mine_order_root_container, "field 'mMineOrderRootContainer'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, the fields are null, so the activity's network callbacks check each one
        // for null before touching it.
        target.mCommonLoadingContainer = null;
        target.mMineOrderListView = null;
        target.mMineOrderSwipeRefreshLayout = null;
        target.mMineOrderRootContainer = null;
    }
}
