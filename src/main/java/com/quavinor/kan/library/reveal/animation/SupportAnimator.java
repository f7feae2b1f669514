/*
 * Wraps one Animator that grows or shrinks a circle around (centerX, centerY) between two radii,
 * switching the view to the given layer type while it runs and back afterwards. The setters pass
 * straight to that animator. reverse builds a second wrapper with the radii swapped and the same
 * timing, and addListener adapts the platform callbacks to the no-argument AnimatorListener.
 */
package com.quavinor.kan.library.reveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A circular reveal of a view (the platform's from Lollipop on; before it the circle is not drawn
 * and only the timing runs).
 */
public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final View view;
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final float endRadius;
    private final int layerType;
    /**
     * Either the platform reveal or a bare ValueAnimator; each public method acts on it, so
     * callers need not know which.
     */
    private final Animator animator;

    SupportAnimator(final View view, int centerX, int centerY, float startRadius, float endRadius, final int layerType) {
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.layerType = layerType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        } else {
            animator = ValueAnimator.ofFloat(startRadius, endRadius);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            // Layer type the view had when the run started, so the end restores that exact one.
            private int previousLayerType;

            @Override
            public void onAnimationStart(Animator animation) {
                previousLayerType = view.getLayerType();
                // The chosen layerType holds only between the start and end of each run.
                view.setLayerType(layerType, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled Animator also calls onAnimationEnd after onAnimationCancel, so the
                // layer type is restored on cancel too.
                view.setLayerType(previousLayerType, null);
            }
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        animator.start();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /** @return the same circle moving back, from the end radius to the start radius */
    public SupportAnimator reverse() {
        // The reverse gets a fresh animator from the constructor, so listeners added through
        // addListener here do not carry over and must be added to the returned one. It is not
        // started.
        SupportAnimator reverse = new SupportAnimator(view, centerX, centerY, endRadius, startRadius, layerType);
        reverse.animator.setInterpolator(animator.getInterpolator());
        reverse.animator.setDuration(animator.getDuration());
        return reverse;
    }

    public void addListener(final AnimatorListener listener) {
        // Each call adds another platform listener; there is no way to remove one.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }
}
