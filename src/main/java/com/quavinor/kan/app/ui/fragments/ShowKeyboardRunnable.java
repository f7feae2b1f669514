/*
 * Sets the keyboard placeholder to the height reported on a pop and tells the bottom bar the
 * keyboard is shown; KeyboardResizeListener posts it to the UI handler.
 */
package com.quavinor.kan.app.ui.fragments;

import android.widget.LinearLayout;

class ShowKeyboardRunnable implements Runnable {
    final KeyboardResizeListener owner;
    final int height;
    ShowKeyboardRunnable(KeyboardResizeListener owner,final int height){
        this.owner=owner;
        this.height=height;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.fragment.mKeyBoardPlaceHolder.getLayoutParams();
        // E.g. a pop reporting 600 makes the placeholder 600 high, reserving that space below the
        // bar.
        layoutParams.height=height;
        owner.fragment.mKeyBoardPlaceHolder.setLayoutParams(layoutParams);
        owner.fragment.mLiveChatBottomBarView.setKeyboardShown(true);
    }
}
