/*
 * A ListView that wraps the app's adapter so each row is a SwipeMenuLayout holding the adapter's
 * view plus buttons made by the SwipeMenuCreator, and that turns sideways drags into row
 * scrolling. On each touch down, touchDown records the row under the finger and closes an open row
 * touched away from its buttons. startsSwipe then decides whether the gesture drags that row or is
 * left to list scrolling, and drag follows the finger and snaps the row open or closed on release.
 * The touch code, button clicks, the adapter and setEnableSwipe all read and update openRow.
 */
package com.quavinor.kan.library.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows swipe left to show a menu of buttons made by the SwipeMenuCreator. A row
 * dragged open past half its menu stays open, else it closes; a touch anywhere but on its buttons
 * closes it, and so does a click on one of them.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @param position the row's position in the adapter
         * @param index    the button's index in the menu
         * @return true to keep the row open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private boolean swipeEnabled = true;
    /**
     * The row the last drag left open, or null; it is closed and cleared when a touch begins away
     * from its buttons, when one of its buttons closes it, or when it is rebound.
     */
    private SwipeMenuLayout openRow;
    // The gesture under way: the row it began on, where, and what it does.
    private SwipeMenuLayout touchRow;
    private float downX;
    private float downY;
    /**
     * The row's scroll when the drag started, so a drag on an open row continues from its open
     * position.
     */
    private int startOffset;
    private boolean dragging;
    /**
     * Set once the gesture is judged vertical; for the rest of that gesture no swipe can start.
     */
    private boolean scrolling;
    /**
     * True when this gesture's down closed the open row; a tap that follows is then swallowed.
     */
    private boolean closingTap;

    /**
     * The button sits in the menu's LinearLayout inside the row, so the row is its grandparent,
     * and its child index matches the item's order in menu.items. With no listener, keepOpen is
     * false and the row closes.
     */
    private final View.OnClickListener menuButtonClick = button -> {
        ViewGroup buttons = (ViewGroup) button.getParent();
        SwipeMenuLayout row = (SwipeMenuLayout) buttons.getParent();
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, buttons.indexOfChild(button));
        if (!keepOpen) {
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    };

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
        // Rebinding the visible rows lets getView see the new creator and build their menus.
        invalidateViews();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /**
     * Off, the rows' menus are hidden and rows don't swipe.
     */
    public void setEnableSwipe(boolean enable) {
        swipeEnabled = enable;
        if (openRow != null) {
            openRow.setOffset(0);
        }
        openRow = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) getChildAt(i)).setMenuShown(enable);
            }
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each row the list gets comes from MenuAdapter, which is what lets getView cast
        // convertView to SwipeMenuLayout.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown(event);
        }
        // Intercepting once a drag runs or a closing tap ends takes the gesture away from the
        // row's own views.
        if (dragging || startsSwipe(event) || swallowsTap(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also reached when no child took the down, so the list itself gets the moves.
        if (dragging || startsSwipe(event)) {
            drag(event);
            return true;
        }
        if (swallowsTap(event)) {
            // The list began a press on this row at the down; cancelling it keeps the closing tap
            // from also clicking the item.
            cancelListTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A touch anywhere but on the open row's buttons closes that row, and if it is a tap it does
     * nothing else.
     */
    private void touchDown(MotionEvent event) {
        dragging = false;
        scrolling = false;
        downX = event.getX();
        downY = event.getY();
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // The touch must fall on the shown buttons of the open row itself. Example: a row 1080
        // wide, open by 120 px, counts x of 960 or more as on its menu.
        closingTap = openRow != null && !(openRow == touchRow && openRow.isOnMenu(downX));
        if (closingTap) {
            openRow.setOffset(0);
            openRow = null;
        }
    }

    private boolean swallowsTap(MotionEvent event) {
        return closingTap && event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop;
    }

    /**
     * A move mostly sideways past the touch slop starts dragging the row; one mostly up or down
     * leaves the gesture to the list's scrolling.
     */
    private boolean startsSwipe(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || scrolling || !swipeEnabled
                || touchRow == null || touchRow.menuWidth() == 0) {
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        // A mostly vertical move past the slop marks the gesture as scrolling.
        if (dy > touchSlop && dy >= dx) {
            scrolling = true;
            return false;
        }
        // Example with slop 16: dx 20 and dy 5 start a drag; dx 20 and dy 20 do not.
        if (dx <= touchSlop || dx <= dy) {
            return false;
        }
        dragging = true;
        // Measuring from here rather than the down point keeps the row from jumping by the slop
        // distance.
        downX = event.getX();
        startOffset = touchRow.getScrollX();
        cancelListTouch(event);
        if (getParent() != null) {
            // Keeps an enclosing scrolling parent from taking the rest of the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Makes the list drop any press, click or scroll it began for this gesture.
     */
    private void cancelListTouch(MotionEvent event) {
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left raises the offset, and setOffset clamps it to 0..menuWidth. Example:
                // startOffset 0, downX 500, x 440 gives 60.
                touchRow.setOffset(startOffset + (int) (downX - event.getX()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Integer halving: with a 200 px menu a scroll of 101 opens the row, 100 closes
                // it.
                boolean open = touchRow.getScrollX() > touchRow.menuWidth() / 2;
                touchRow.setOffset(open ? touchRow.menuWidth() : 0);
                openRow = open ? touchRow : null;
                break;
        }
    }

    /**
     * Puts each of the app adapter's views in a row with a menu.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = (SwipeMenuLayout) convertView;
            // The recycled row's content goes back to the app's adapter for reuse, as a plain
            // ListView would pass convertView.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null) {
                row = new SwipeMenuLayout(getContext());
            }
            row.setContent(content);
            row.position = position;
            // The menu is rebuilt only when the creator has changed, so recycled rows keep their
            // buttons; a null creator leaves any menu built earlier.
            if (row.menuCreator != menuCreator && menuCreator != null) {
                row.menuCreator = menuCreator;
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                row.setMenu(menu, menuButtonClick);
            }
            row.setMenuShown(swipeEnabled);
            // A rebound row stands for another position, so it shows closed, and it stops counting
            // as the open row.
            row.setOffset(0);
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its change notices reach the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
