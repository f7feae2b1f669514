/*
 * Contract for a host view that shows a text, bitmap or dot badge and hides it; the View-like
 * getters and postInvalidate let badge logic reach that host.
 */
package com.quavinor.kan.library.badgeview;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.ViewParent;

public interface BGABadgeable {
    ViewParent getParent();

    void postInvalidate();

    int getId();

    boolean callSuperOnTouchEvent(MotionEvent event);

    int getWidth();

    int getHeight();

    void showTextBadge(String badgeText);

    void showDrawableBadge(Bitmap badgeBitmap);

    void showCirclePointBadge();

    void setDragDismissDelegage(BGADragDismissDelegate delegate);

    void hiddenBadge();
}
