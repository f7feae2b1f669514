/*
 * Hides the soft keyboard of the fragment's activity whenever a view this listener is attached to
 * is touched.
 */
package com.quavinor.kan.app.ui.fragments;

import android.view.MotionEvent;
import android.view.View;

import com.quavinor.kan.library.utils.InputMethodUtils;

class FragmentTouchListener implements View.OnTouchListener {

    final LiveChatOnLookersFragment fragment;

    FragmentTouchListener(LiveChatOnLookersFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodUtils.with(fragment.getActivity())
                .hideSoftInput();
        // Returning false leaves the touch unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
