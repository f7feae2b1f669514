/*
 * Declares the callbacks an animated object receives, along with the finished-listener adapters
 * that turn animator lifecycle events into those callbacks. Each adapter holds the target weakly
 * and sets a started flag on the first start event. It exposes that flag as IRunningHandler, which
 * the float properties check before they forward per-frame updates. The Ice Cream Sandwich and
 * Jelly Bean MR2 variants also switch the target view's layer type for the animation and restore
 * it on end or cancel.
 */
package io.quamedor.supportanimator.listener;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import java.lang.ref.WeakReference;

public interface SupportAnimatorListener {

    void onSupportAnimationAttach();
    void onSupportAnimationStart();
    void onSupportAnimationUpdate();
    void onSupportAnimationEnd();
    void onSupportAnimationCancel();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class FinishedLollipop implements Animator.AnimatorListener, IRunningHandler {

        WeakReference<SupportAnimatorListener> listenerRef;

        /**
         * Set when the animator reports start, and no code here clears it, so update callbacks
         * keep flowing from then on.
         */
        boolean started = false;

        public FinishedLollipop(SupportAnimatorListener listener) {
            this.listenerRef = new WeakReference<SupportAnimatorListener>(listener);
        }

        @Override public void onAnimationStart(Animator animation) {
            if (listenerRef.get() != null)
                listenerRef.get().onSupportAnimationStart();
            started = true;
        }

        @Override public void onAnimationEnd(Animator animation) {
            if (listenerRef.get() != null)
                listenerRef.get().onSupportAnimationEnd();
        }

        @Override public void onAnimationCancel(Animator animation) {
            if (listenerRef.get() != null)
                listenerRef.get().onSupportAnimationCancel();
        }

        @Override public void onAnimationRepeat(Animator animation) {

        }

        @Override public boolean isRunning() {
            return started;
        }
    }

    class FinishedGingerbread implements com.nineoldandroids.animation.Animator.AnimatorListener, IRunningHandler {

        WeakReference<SupportAnimatorListener> listenerRef;
        boolean started = false;

        public FinishedGingerbread(SupportAnimatorListener listener) {
            this.listenerRef = new WeakReference<SupportAnimatorListener>(listener);
        }

        @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            listenerRef.get().onSupportAnimationStart();
            started = true;
        }

        @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            listenerRef.get().onSupportAnimationEnd();
        }

        @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            listenerRef.get().onSupportAnimationCancel();
        }

        @Override public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

        }

        @Override public boolean isRunning() {
            return started;
        }
    }

    class AnimatorFinishedJellyBeanMr2 extends FinishedIceCreamSandwich{

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public AnimatorFinishedJellyBeanMr2(SupportAnimatorListener listener) {
            super(listener);
            // Replaces the software default set by the superclass constructor, so a view on API 18
            // and up animates on a hardware layer.
            animationLayerType = View.LAYER_TYPE_HARDWARE;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    class FinishedIceCreamSandwich extends FinishedGingerbread{

        /**
         * originalLayerType stays 0, which is View.LAYER_TYPE_NONE, when the listener is not a
         * View; animationLayerType is the type applied while running.
         */
        int originalLayerType, animationLayerType;

        public FinishedIceCreamSandwich(SupportAnimatorListener listener) {
            super(listener);

            // get the owner's layer type
            if (listener instanceof View){
                // The layer type is read once at construction, so a layer type set on the view
                // after with() is not the one that gets restored.
                originalLayerType = ((View) listener).getLayerType();
            }
            animationLayerType = View.LAYER_TYPE_SOFTWARE;
        }

        @Override public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            ((View)listenerRef.get()).setLayerType(originalLayerType, null);
            super.onAnimationCancel(animation);
        }

        @Override public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            ((View)listenerRef.get()).setLayerType(animationLayerType, null);
            super.onAnimationStart(animation);
        }

        @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
            ((View)listenerRef.get()).setLayerType(originalLayerType, null);
            super.onAnimationEnd(animation);
        }
    }
}
