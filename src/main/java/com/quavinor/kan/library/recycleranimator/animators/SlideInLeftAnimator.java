package com.quavinor.kan.library.recycleranimator.animators;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * An item animator whose added rows slide in from the left edge of the list, with the given
 * interpolator; removes, moves and changes animate as the default animator does.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;

    public SlideInLeftAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.setTranslationX(-view.getRootView().getWidth());
        dispatchAddStarting(holder);
        ViewCompat.animate(view).translationX(0).setInterpolator(interpolator).setDuration(getAddDuration())
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View animated) {
                        animated.setTranslationX(0);
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }
}
