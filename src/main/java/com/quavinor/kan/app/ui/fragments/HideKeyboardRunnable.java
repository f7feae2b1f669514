/*
 * Sets the keyboard placeholder to the height reported on close and tells the bottom bar the
 * keyboard is hidden; KeyboardResizeListener posts it to the fragment's UI handler.
 */
package com.quavinor.kan.app.ui.fragments;

import android.widget.LinearLayout;

class HideKeyboardRunnable implements Runnable {

    final KeyboardResizeListener owner;
    final int height;

    HideKeyboardRunnable(KeyboardResizeListener owner,final int height){
        this.owner=owner;
        this.height=height;
    }

    @Override
    public void run() {
        // The cast requires the placeholder's parent to be a LinearLayout; any other parent makes
        // this throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.fragment.mKeyBoardPlaceHolder.getLayoutParams();
        layoutParams.height=height;
        owner.fragment.mKeyBoardPlaceHolder.setLayoutParams(layoutParams);
        owner.fragment.mLiveChatBottomBarView.setKeyboardShown(false);
    }
}
