/*
 * Keeps the pager centred on the loop's first item. An observer on the loop adapter reads the real
 * item count on each change, and jumps to the adapter's middle position only when that count
 * differs from the last one seen and is above zero. setAdapter moves the observer from the old
 * adapter to the new one and resets the stored count, so a new adapter with items is always
 * centred.
 */
package com.quavinor.kan.library.recyclerpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerViewPager over a LoopRecyclerViewPagerAdapter, that pages round and round: it starts
 * in the middle of the loop on the first item (again whenever the number of items changes), so
 * there are pages on both sides of every page.
 */
public class LoopRecyclerViewPager extends RecyclerViewPager {

    /**
     * Last real item count seen; 0 means none yet or empty, so the first non-empty count triggers
     * centring.
     */
    private int actualItemCount;

    /**
     * Range changes and moves are not overridden, so those notifications leave the current page
     * alone.
     */
    private final RecyclerView.AdapterDataObserver loopObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            centerOnFirstItem();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            centerOnFirstItem();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            centerOnFirstItem();
        }
    };

    public LoopRecyclerViewPager(Context context) {
        super(context);
    }

    public LoopRecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old instanceof LoopRecyclerViewPagerAdapter) {
            old.unregisterAdapterDataObserver(loopObserver);
        }
        super.setAdapter(adapter);
        // Reset so that centerOnFirstItem sees a changed count for the new adapter.
        actualItemCount = 0;
        if (adapter instanceof LoopRecyclerViewPagerAdapter) {
            adapter.registerAdapterDataObserver(loopObserver);
            centerOnFirstItem();
        }
    }

    private void centerOnFirstItem() {
        if (!(getAdapter() instanceof LoopRecyclerViewPagerAdapter)) {
            return;
        }
        LoopRecyclerViewPagerAdapter<?> loop = (LoopRecyclerViewPagerAdapter<?>) getAdapter();
        int count = loop.getActualItemCount();
        // Example: items go from 3 to 4, so the pager jumps to the middle; a change that keeps 3
        // items keeps the current page.
        if (count != actualItemCount) {
            actualItemCount = count;
            if (count > 0) {
                // The overridden scrollToPosition also tells the page listeners of the new
                // position.
                scrollToPosition(loop.getMiddlePosition());
            }
        }
    }
}
