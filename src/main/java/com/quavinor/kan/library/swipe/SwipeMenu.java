package com.quavinor.kan.library.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows, left to right, when it is swiped open.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
