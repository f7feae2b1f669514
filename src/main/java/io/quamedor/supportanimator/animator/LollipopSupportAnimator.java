/*
 * Forwards start, duration and interpolator calls to a framework Animator, the type built on API
 * 14 and up.
 */
package io.quamedor.supportanimator.animator;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

import io.quamedor.supportanimator.listener.SupportAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * Wraps a framework animator. The animator is kept strongly referenced for the lifetime
 * of this wrapper.
 */
@TargetApi(11)
public class LollipopSupportAnimator extends SupportAnimator {

    /**
     * strongAnimator holds the same object, so get() here returns null only if the constructor was
     * given null.
     */
    WeakReference<Animator> animator;

    private final Animator strongAnimator;

    public LollipopSupportAnimator(Animator animator, SupportAnimatorListener listener) {
        super(listener);
        this.animator = new WeakReference<Animator>(animator);
        this.strongAnimator = animator;
    }

    @Override public void start() {
        Animator animator = this.animator.get();
        if (animator != null){
            animator.start();
        }
    }

    // evaluates duration
    @Override public void setDuration(int duration) {
        // The int duration widens to the framework's long milliseconds, so 300 reaches the
        // animator as 300L.
        Animator animator = this.animator.get();
        if (animator != null){
            animator.setDuration(duration);
        }
    }

    // handles interpolator
    @Override
    public void setInterpolator(Interpolator interpolator) {
        Animator animator = this.animator.get();
        if (animator != null){
            animator.setInterpolator(interpolator);
        }
    }
}
