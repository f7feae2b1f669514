/*
 * Shows a grid of categories, each cell a quarter of the screen wide with an icon and a name, and
 * opens a filter screen for the tapped category. readArguments takes the list from the arguments,
 * and initViews builds the adapter and attaches it to the grid. loadData then hands the list to
 * the adapter, so the adapter must exist before loadData runs. The event bus is not used.
 */
package com.quavinor.kan.app.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavinor.kan.R;
import com.quavinor.kan.app.base.fragment.BaseFragment;
import com.quavinor.kan.app.ui.activity.FindCategoryFilterActivity;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.library.eventbus.EventCenter;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.library.widgets.NoneScrollGridView;
import com.quavinor.kan.model.DialogListEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

import java.util.ArrayList;

// 查找-》演出  的代码
public class HomeFindLiveCategoryFragment extends BaseFragment {

    /**
     * The list comes from the arguments under "KEY_BUNDLE_PAGE_PARCEL"; without them the grid
     * stays empty.
     */
    @Bind(R.id.home_find_live_category_grid)
    NoneScrollGridView mHomeFindCategoryGrid;

    /**
     * Null when there are no arguments or no such entry; loadData then leaves the adapter empty.
     */
    private ArrayList<DialogListEntity> categories = null;
    private AbsListViewAdapterBase<DialogListEntity> categoryAdapter = null;

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            categories = arguments.getParcelableArrayList("KEY_BUNDLE_PAGE_PARCEL");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_find_live_category;
    }

    /**
     * A quarter of the screen width as DensityUtils reports it, using integer division: 1080 gives
     * 270, and 1081 also gives 270. It is set in initViews before any cell is bound.
     */
    int itemWidth = 0;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        itemWidth = DensityUtils.getScreenWidth(getActivity()) / 4;

        // 初始化Adapter
        categoryAdapter = new AbsListViewAdapterBase<DialogListEntity>(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_home_find_category_grid;
            }

            @Override
            public void bindView(View convertView, AbsListViewAdapterViewHolder holder, int position) {
                LinearLayout container = (LinearLayout) holder
                        .findView(convertView, R.id.item_home_find_category_grid_container);
                ImageView categoryIcon = (ImageView) holder
                        .findView(convertView, R.id.item_home_find_category_grid_icon);
                TextView categoryName = (TextView) holder
                        .findView(convertView, R.id.item_home_find_category_grid_name);
                // Width is forced on each bind, so every cell gets the quarter width whatever the
                // item layout declares; height wraps the icon and name.
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.width = itemWidth;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.setLayoutParams(params);
                final DialogListEntity item = getItem(position);
                // A null item leaves the cell's name, icon and click listener unset.
                if (item != null) {
                    DisplayUtils.setTextOrEmpty(categoryName, item.getContent());
                    ImageLoaderProxy.getInstance().loadImage(getActivity(), categoryIcon, item.getIconUrl());
                    // Taps are filtered by NoneFastClickListener and open the filter screen with
                    // the category id under KEY_BUNDLE_CATEGORY_ID.
                    container.setOnClickListener(new NoneFastClickListener() {
                        @Override
                        public void OnNoneFastClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("KEY_BUNDLE_CATEGORY_ID", item.getId());
                            openActivity(FindCategoryFilterActivity.class, bundle);
                        }
                    });
                }
            }
        };

        // 设置Adapter
        mHomeFindCategoryGrid.setAdapter(categoryAdapter);
    }

    @Override
    protected void loadData() {
        // A missing or empty list is never passed to the adapter, which keeps the grid empty.
        if (categories != null && !categories.isEmpty()) {
            categoryAdapter.setData(categories);
        }
    }

    /**
     * The bus is disabled here, so onEventReceived below is left empty.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived(EventCenter event) {

    }
}
