package com.quavinor.kan.library.recyclerpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages: whenever it comes to rest it snaps an item into place, and it tells
 * its OnPageChangedListeners when the item in place (the current page) changes. Its items are
 * meant to be as large as the list, with a LinearLayoutManager.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    private SnapHelper snapHelper;
    private boolean singlePageFling;
    private int currentPosition = NO_POSITION;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * @param singlePageFling true to let a fling move one page at most; false (the default) lets a
     *                        fling run over several pages before it snaps
     */
    public void setSinglePageFling(boolean singlePageFling) {
        if (this.singlePageFling == singlePageFling) {
            return;
        }
        this.singlePageFling = singlePageFling;
        snapHelper.attachToRecyclerView(null);
        snapHelper = singlePageFling ? new PagerSnapHelper() : new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        setCurrentPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View page = snapHelper.findSnapView(getLayoutManager());
            if (page != null) {
                int position = getChildAdapterPosition(page);
                if (position != NO_POSITION) {
                    setCurrentPosition(position);
                }
            }
        }
    }

    private void setCurrentPosition(int position) {
        if (position != currentPosition) {
            int old = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
                listener.OnPageChanged(old, position);
            }
        }
    }
}
