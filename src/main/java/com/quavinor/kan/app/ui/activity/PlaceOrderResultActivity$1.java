package com.quavinor.kan.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.model.TicketListChildEntity;
import com.quavinor.kan.utils.DisplayUtils;

/**
 * Grid adapter for the ordered tickets. Each cell shows the unit price and the quantity of one
 * TicketListChildEntity.
 */
class PlaceOrderResultActivity$1 extends AbsListViewAdapterBase<TicketListChildEntity> {

    final PlaceOrderResultActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.item_order_result_grid;
    }

    @Override
    public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
        TextView contentView = (TextView) holder.findView(view, R.id.item_order_result_grid_content);
        TicketListChildEntity item = getItem(position);
        // For a null item the text is not set, so a reused cell keeps whatever text it showed
        // before.
        if (item != null) {
            // For example, a price of 280 and a count of 2 give "单价: 280\n数量: X2张".
            DisplayUtils.setTextOrEmpty(contentView, new StringBuffer().append("单价: ").append(item.getPriceCur()).append("\n").append("数量: X").append(item.getCount()).append("张").toString().trim());
        }
    }


    PlaceOrderResultActivity$1(PlaceOrderResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }
}
