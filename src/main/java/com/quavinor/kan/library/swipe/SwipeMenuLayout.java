package com.quavinor.kan.library.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a SwipeMenuListView: the adapter's view, with the menu's buttons just past its right
 * edge. Scrolling the row left by up to the menu's width reveals them.
 */
class SwipeMenuLayout extends ViewGroup {

    private final LinearLayout menuView;
    View content;
    SwipeMenu menu;
    // the creator that made menu
    SwipeMenuCreator menuCreator;
    int position;

    SwipeMenuLayout(Context context) {
        super(context);
        menuView = new LinearLayout(context);
        addView(menuView);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setContent(View view) {
        if (content != view) {
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }
    }

    /**
     * Makes a button per menu item, its title as text; each click goes to onItemClick.
     */
    void setMenu(SwipeMenu menu, View.OnClickListener onItemClick) {
        this.menu = menu;
        menuView.removeAllViews();
        for (SwipeMenuItem item : menu.items) {
            TextView button = new TextView(item.context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.title);
            button.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            ViewCompat.setBackground(button, item.background);
            button.setOnClickListener(onItemClick);
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A hidden menu takes no room, so the row can't be opened.
     */
    void setMenuShown(boolean shown) {
        menuView.setVisibility(shown ? VISIBLE : GONE);
        if (!shown) {
            setOffset(0);
        }
    }

    int menuWidth() {
        return menuView.getVisibility() == VISIBLE ? menuView.getMeasuredWidth() : 0;
    }

    /**
     * Scrolls the row left by offset pixels, kept between closed (0) and open (the menu's width).
     */
    void setOffset(int offset) {
        scrollTo(Math.max(0, Math.min(offset, menuWidth())), 0);
    }

    /**
     * @return whether x, in the row's parent, falls on the part of the menu that shows
     */
    boolean isOnMenu(float x) {
        return x >= getRight() - getScrollX();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(content.getMeasuredHeight(), heightMeasureSpec));
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
        if (getScrollX() > menuWidth()) {
            setOffset(getScrollX());
        }
    }
}
