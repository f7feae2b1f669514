package com.quavinor.kan.app.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinor.kan.R;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterBase;
import com.quavinor.kan.library.baseadapter.AbsListViewAdapterViewHolder;
import com.quavinor.kan.model.LiveShowEntity;
import com.quavinor.kan.utils.DisplayUtils;
import com.quavinor.kan.utils.ImageLoaderProxy;

/**
 * Row adapter for followed projects; it uses the history list's row layout.
 */
class MineFollowsProjectFragment$1 extends AbsListViewAdapterBase<LiveShowEntity> {
    final MineFollowsProjectFragment fragment;

    MineFollowsProjectFragment$1(MineFollowsProjectFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_history_list;
    }

    @Override
    public void bindView(View view, AbsListViewAdapterViewHolder holder, int position) {
        ImageView imgCover = (ImageView) holder.findView(view, R.id.item_mine_history_list_image);
        TextView titleText = (TextView) holder.findView(view, R.id.item_mine_history_list_title);
        TextView typeText = (TextView) holder.findView(view, R.id.item_mine_history_list_type);
        TextView descText = (TextView) holder.findView(view, R.id.item_mine_history_list_desc);
        TextView btnUnfollow = (TextView) holder.findView(view, R.id.item_mine_history_list_right_btn);
        // Visibility and label are set on every bind because row views are recycled.
        btnUnfollow.setVisibility(0);
        btnUnfollow.setText("取消关注");
        LiveShowEntity entity = this.data.get(position);
        // A null entry leaves the image, texts and click listener from the recycled view's
        // previous row.
        if(entity != null) {
            ImageLoaderProxy.getInstance().loadImage(this.fragment.getActivity(), imgCover, entity.getCoverPath());
            DisplayUtils.setTextOrEmpty(titleText, entity.getSubtitle());
            DisplayUtils.setTextOrEmpty(typeText, entity.getProjectTypeName());
            DisplayUtils.setTextOrEmpty(descText, entity.getRecWord());
            // A new listener on each bind ties the button to the entity at this position rather
            // than one from an earlier binding.
            btnUnfollow.setOnClickListener(new MineFollowsProjectFragment$1$1(this, entity));
        }
    }
}
