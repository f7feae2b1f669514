/*
 * Forwards start, duration and interpolator calls to a nineoldandroids Animator, the type Animator
 * builds below API 14.
 */
package io.quamedor.supportanimator.animator;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

import io.quamedor.supportanimator.listener.SupportAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * Wraps a nineoldandroids animator. It is kept reachable for the life of this wrapper, so start,
 * duration and interpolator calls reach it.
 */
public class PreLSupportAnimator extends SupportAnimator{

    /**
     * animatorStrong holds the same object, so get() returns null only if setAnimator was given
     * null.
     */
    WeakReference<com.nineoldandroids.animation.Animator> animator;

    private com.nineoldandroids.animation.Animator animatorStrong;

    public PreLSupportAnimator(com.nineoldandroids.animation.Animator animator, SupportAnimatorListener listener) {
        super(listener);
        setAnimator(animator);
    }

    /**
     * Both fields are filled from the one argument, so the strong and weak references start out
     * pointing at the same animator.
     */
    private void setAnimator(com.nineoldandroids.animation.Animator animator) {
        this.animatorStrong = animator;
        this.animator = new WeakReference<com.nineoldandroids.animation.Animator>(animator);
    }


    @Override
    public void start() {
        Animator animator = this.animator.get();
        if (animator != null)
            animator.start();
    }

    // evaluates duration
    @Override public void setDuration(int duration) {
        Animator animator = this.animator.get();
        if (animator != null)
            animator.setDuration(duration);
    }

    // handles interpolator
    @Override
    public void setInterpolator(Interpolator interpolator) {
        // nineoldandroids accepts an android.view.animation.Interpolator, so the
        // AccelerateDecelerateInterpolator from Animator.with fits here unchanged.
        Animator animator = this.animator.get();
        if (animator != null)
            animator.setInterpolator(interpolator);
    }
}
