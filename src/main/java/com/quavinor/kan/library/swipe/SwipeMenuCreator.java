package com.quavinor.kan.library.swipe;

/**
 * Fills in the menu of each row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
