/*
 * Defines the version-neutral handle that Animator.with returns, with each subclass forwarding
 * start, duration and interpolator to its own animator type.
 */
package io.quamedor.supportanimator.animator;

import android.view.animation.Interpolator;

import io.quamedor.supportanimator.listener.SupportAnimatorListener;

import java.lang.ref.WeakReference;

/**
 * Support animator interface which is implemented for pre and post Lollipop version
 */
public abstract class SupportAnimator {

    /**
     * The listener is held weakly, so this handle does not by itself keep the listener alive.
     */
    WeakReference<SupportAnimatorListener> listenerRef;

    public SupportAnimator(SupportAnimatorListener listener) {
        this.listenerRef = new WeakReference<SupportAnimatorListener>(listener);
    }

    public abstract void start();

    public abstract void setDuration(int duration);

    public abstract void setInterpolator(Interpolator interpolator);
}
