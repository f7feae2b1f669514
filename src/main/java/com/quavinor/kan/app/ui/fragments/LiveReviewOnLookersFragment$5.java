/*
 * Reacts to soft keyboard changes reported by the ResizeLayout by posting placeholder and bottom
 * bar updates to the fragment's handler, instead of changing the layout inside the resize callback
 * itself.
 */
package com.quavinor.kan.app.ui.fragments;

import com.quavinor.kan.library.widgets.ResizeLayout;

/*package*/ class LiveReviewOnLookersFragment$5 implements ResizeLayout.OnResizeListener {

  final LiveReviewOnLookersFragment fragment;

  LiveReviewOnLookersFragment$5(LiveReviewOnLookersFragment fragment) {
    this.fragment = fragment;
  }

  public void OnSoftPop(int height) {
    // A pop with zero or negative height posts nothing.
    if (height > 0) {
      fragment.handler.post(new LiveReviewOnLookersFragment$5$1(this, height));
    }

  }

  public void OnSoftClose(int height) {
    if (fragment.mKeyBoardPlaceHolder != null) {
      fragment.handler.post(new LiveReviewOnLookersFragment$5$2(this,
          height));
    }

  }

  public void OnSoftChanegHeight(int height) {
  }
}
