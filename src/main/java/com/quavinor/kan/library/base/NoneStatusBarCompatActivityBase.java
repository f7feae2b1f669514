package com.quavinor.kan.library.base;

/**
 * A screen that leaves the status bar as the theme sets it.
 */
public abstract class NoneStatusBarCompatActivityBase extends AppCompatActivityBase {

    @Override
    protected void tintStatusBar() {
    }
}
