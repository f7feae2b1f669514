package com.quavinor.kan.library.recyclerpage;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Shows the items of another adapter over and over, so a LoopRecyclerViewPager can page on past
 * the last item to the first: position p shows the item at p modulo the other adapter's count.
 * The pages are made as large as the pager along its scrolling axis.
 */
public class LoopRecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** how many positions the loop has, when the other adapter has items */
    private static final int LOOP_SIZE = Integer.MAX_VALUE / 2;

    private final RecyclerViewPager viewPager;
    private final RecyclerView.Adapter<VH> adapter;

    public LoopRecyclerViewPagerAdapter(RecyclerViewPager viewPager, RecyclerView.Adapter<VH> adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        setHasStableIds(adapter.hasStableIds());
        // a change of the other adapter's items may change every position of the loop
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * @return how many items the other adapter has
     */
    public int getActualItemCount() {
        return adapter.getItemCount();
    }

    /**
     * @return the other adapter's position shown at this position of the loop
     */
    public int getActualPosition(int position) {
        int count = getActualItemCount();
        return count == 0 ? 0 : position % count;
    }

    /**
     * @return a position near the middle of the loop that shows the first item
     */
    public int getMiddlePosition() {
        int count = getActualItemCount();
        if (count == 0) {
            return 0;
        }
        int half = getItemCount() / 2;
        return half - half % count;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() > 0 ? LOOP_SIZE : 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = adapter.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, getActualPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(getActualPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(getActualPosition(position));
    }
}
