/*
 * Turns ResizeLayout keyboard events into UI-thread work: a pop posts ShowKeyboardRunnable, a
 * close posts HideKeyboardRunnable, and height changes are ignored.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.library.widgets.ResizeLayout;

class KeyboardResizeListener implements ResizeLayout.OnResizeListener {
    final LiveChatOnLookersFragment fragment;

    KeyboardResizeListener(LiveChatOnLookersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnSoftPop(final int height) {
        // A pop reporting zero or a negative height posts nothing, so the placeholder keeps its
        // old size.
        if (height > 0) {
            fragment.uiHandler.post(new ShowKeyboardRunnable(this,height));
        }
    }

    @Override
    public void OnSoftClose(final int height) {
        // Close posts for any height, zero included.
        fragment.uiHandler.post(new HideKeyboardRunnable(this,height));
    }

    @Override
    public void OnSoftChanegHeight(int i) {

    }
}
