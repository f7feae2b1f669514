/*
 * Shows one category item as a vertically centred icon above a name, with a selector background
 * and 10 dp of padding above and below. initView inflates the item layout into this view and binds
 * its two fields. bindEntity then fills them from a DialogListEntity, and the listener given to
 * setOnCategoryClickListener answers taps anywhere on the item.
 */
package com.quavinor.kan.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavinor.kan.R;
import com.quavinor.kan.library.utils.DensityUtils;
import com.quavinor.kan.library.utils.NoneFastClickListener;
import com.quavinor.kan.model.DialogListEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

public class FindTopCategoryView extends LinearLayout {

    @Bind(R.id.item_home_find_top_category_grid_icon)
    ImageView mItemHomeFindTopCategoryGridIcon;
    @Bind(R.id.item_home_find_top_category_grid_name)
    TextView mItemHomeFindTopCategoryGridName;

    public FindTopCategoryView(Context context) {
        super(context);
        initView(context);
        onFinishInflate();
    }

    public FindTopCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // 设置 vertical 布局
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.home_mine_item_menu_bg_selector);
        int padding = DensityUtils.dip2px(context, 10.0F);
        setPadding(0, padding, 0, padding);

        // Inflating adds the layout as children of this view, so the bind that follows finds both
        // ids among them; the two fields stay null until it runs.
        inflate(getContext(), R.layout.view_home_find_top_category_grid, this);
        ButterKnife.bind(this, this);
    }

    public void bindEntity(DialogListEntity entity) {
        // A null entity leaves the text and image from any earlier bind in place.
        if (entity == null) {
            return;
        }
        DisplayUtils.setTextOrEmpty(mItemHomeFindTopCategoryGridName, entity.getContent());
        // The icon is loaded from the entity's big icon url as a circle image.
        ImageLoaderProxy.getInstance().loadCircleImage(getContext(), mItemHomeFindTopCategoryGridIcon, entity.getIconBigUrl());
    }

    public void setOnCategoryClickListener(NoneFastClickListener listener) {
        // The listener goes on the whole item, not on the icon or name alone.
        setOnClickListener(listener);
    }

}
