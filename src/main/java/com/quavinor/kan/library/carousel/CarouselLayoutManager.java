package com.quavinor.kan.library.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lays its items out as a carousel: one item in the middle of the list, the others to both sides
 * of it, one item's width (height, when vertical) apart, the middle one drawn on top. Scrolling
 * moves them through the middle; a circular carousel goes on from the last item to the first
 * and back. All items are taken to be as large as the first one.
 * <p>
 * A PostLayoutListener may transform each item once it is placed, by how far (in items) it is
 * from the middle; OnCenterItemSelectionListeners hear which item is in the middle when that
 * changes.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /**
     * Transforms an item after it is laid out.
     */
    public interface PostLayoutListener {
        /**
         * @param itemPositionToCenterDiff how many items the child is from the middle: 0 in the
         *                                 middle, negative before it, positive after it
         */
        void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    private final int orientation;
    private final boolean circleLayout;
    private PostLayoutListener postLayoutListener;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();

    /** size of one item along the scrolling axis, measured on the first item */
    private int itemSize;
    /** the scroll in pixels: the item at position p is in the middle at p * itemSize */
    private int scrollOffset;
    private int pendingPosition = RecyclerView.NO_POSITION;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    /**
     * @param orientation  HORIZONTAL or VERTICAL
     * @param circleLayout true to go round from the last item to the first
     */
    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /**
     * @return the scroll in pixels that puts the item nearest to the middle exactly in the middle
     */
    public int getOffsetToCenter() {
        if (itemSize == 0) {
            return 0;
        }
        return Math.round((float) scrollOffset / itemSize) * itemSize - scrollOffset;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            selectCenterItem(RecyclerView.NO_POSITION);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // all items are as large as the first
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        itemSize = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);
        if (itemSize == 0) {
            return;
        }
        if (pendingPosition != RecyclerView.NO_POSITION) {
            scrollOffset = Math.min(pendingPosition, count - 1) * itemSize;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        fill(recycler, count);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (delta == 0 || count == 0 || itemSize == 0 || getChildCount() == 0) {
            return 0;
        }
        int target = scrollOffset + delta;
        if (!circleLayout) {
            target = Math.max(0, Math.min(target, (count - 1) * itemSize));
        }
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, count);
        return consumed;
    }

    /**
     * Places the items that show around the middle, farthest first so the nearer ones are drawn
     * over them, and recycles the others.
     */
    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        if (circleLayout) {
            // whole turns of the circle change nothing
            int total = count * itemSize;
            scrollOffset = ((scrollOffset % total) + total) % total;
        } else {
            scrollOffset = Math.max(0, Math.min(scrollOffset, (count - 1) * itemSize));
        }
        final float center = (float) scrollOffset / itemSize;
        int span = orientation == HORIZONTAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int side = (int) Math.ceil((float) span / 2 / itemSize) + 1;

        // slots are item places counted from position 0; in a circle a slot shows item slot mod
        // count, and an item is shown once, in the slot nearest the middle
        List<Integer> slots = new ArrayList<>();
        for (int slot = (int) Math.floor(center) - side; slot <= (int) Math.ceil(center) + side; slot++) {
            slots.add(slot);
        }
        Collections.sort(slots, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(Math.abs(a - center), Math.abs(b - center));
            }
        });
        List<Integer> shown = new ArrayList<>();
        Set<Integer> positions = new HashSet<>();
        for (int slot : slots) {
            int position = circleLayout ? ((slot % count) + count) % count : slot;
            if (position >= 0 && position < count && positions.add(position)) {
                shown.add(slot);
            }
        }

        int middleX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int middleY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        for (int i = shown.size() - 1; i >= 0; i--) {
            int slot = shown.get(i);
            int position = circleLayout ? ((slot % count) + count) % count : slot;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float diff = slot - center;
            int shift = Math.round(diff * itemSize);
            int left = middleX - width / 2 + (orientation == HORIZONTAL ? shift : 0);
            int top = middleY - height / 2 + (orientation == VERTICAL ? shift : 0);
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, diff, orientation);
            }
        }

        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }

        int middle = Math.round(center);
        selectCenterItem(circleLayout ? middle % count : Math.min(middle, count - 1));
    }

    private void selectCenterItem(int position) {
        if (position != centerItemPosition) {
            centerItemPosition = position;
            if (position != RecyclerView.NO_POSITION) {
                for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                    listener.onCenterItemChanged(position);
                }
            }
        }
    }
}
