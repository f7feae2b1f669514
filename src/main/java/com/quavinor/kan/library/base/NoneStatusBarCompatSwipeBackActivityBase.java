package com.quavinor.kan.library.base;

/**
 * A swipe-back screen that leaves the status bar as the theme sets it.
 */
public abstract class NoneStatusBarCompatSwipeBackActivityBase extends AppCompatActivitySwipeBackBase {

    @Override
    protected void tintStatusBar() {
    }
}
