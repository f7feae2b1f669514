package com.quavinor.kan.library.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.quavinor.kan.library.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the wheel pickers: the adapter, the current item, and the listeners told when it
 * changes. Subclasses show the items and scroll them.
 */
public abstract class AbstractWheel extends ViewGroup {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelAdapter adapter;
    private int currentItem;

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Shows the adapter's items. The current item stays where it is if the new list still has it,
     * else it moves to the last item.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        this.adapter = adapter;
        onItemsChanged();
        int last = Math.max(0, getItemsCount() - 1);
        if (currentItem > last) {
            setCurrentItem(last);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Scrolls straight to the item, clamped to the list, and tells the listeners if it changed.
     */
    public void setCurrentItem(int index) {
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        scrollToItem(index);
        changeCurrentItem(index);
    }

    AbstractWheelAdapter getViewAdapter() {
        return adapter;
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    void changeCurrentItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Makes the views for the adapter's items.
     */
    abstract void onItemsChanged();

    abstract void scrollToItem(int index);
}
