/*
 * Builds a cross-version animator whose job is to call a SupportAnimatorListener back on each
 * frame. createAnimator uses the framework animation classes on API 14 and up and the
 * nineoldandroids classes below that. In both cases it pairs an ObjectAnimator with a float
 * property and a finished-listener. That one finished-listener object is both the animator's
 * lifecycle listener and the property's IRunningHandler, so its started flag gates the per-frame
 * updates.
 */
package io.quamedor.supportanimator;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import io.quamedor.supportanimator.animator.LollipopSupportAnimator;
import io.quamedor.supportanimator.animator.PreLSupportAnimator;
import io.quamedor.supportanimator.animator.SupportAnimator;
import io.quamedor.supportanimator.listener.IRunningHandler;
import io.quamedor.supportanimator.listener.SupportAnimatorListener;
import io.quamedor.supportanimator.property.LollipopFloatProperty;
import io.quamedor.supportanimator.property.PreLFloatProperty;

/**
 * Support animator class
 * This class will operate on different layers of Gingerbread layer to Lollipop
 */
public class Animator {

    /**
     * True on API 14 and above, where android.util.Property and ObjectAnimator.ofFloat with a
     * Property exist; it selects the branch in createAnimator.
     */
    private  static boolean LOLLIPOP_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

    // animation property name
    private static final String PROPERTY = "SupportAnimatorProperty";

    /**
     * Builds an animator that drives the listener. The duration is in milliseconds, with
     * ease-in-out timing. onSupportAnimationAttach fires here, before start.
     */
    public static SupportAnimator with(SupportAnimatorListener listener, int duration){

        SupportAnimator animator = createAnimator(listener);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    private static SupportAnimator createAnimator(SupportAnimatorListener listener) {

        listener.onSupportAnimationAttach();

        SupportAnimator animator;

        if (LOLLIPOP_SUPPORT){

            android.animation.Animator.AnimatorListener finishedListener = getLollipopFinishedListener(listener);
            // With a single target value, the animator reads its start value through the
            // property's get, which returns 0, so the value runs from 0 to 0 and only the
            // per-frame set calls matter. The cast works because FinishedLollipop also implements
            // IRunningHandler.
            ObjectAnimator ta = ObjectAnimator.ofFloat(listener, new LollipopFloatProperty((IRunningHandler) finishedListener), 0);

            ta.addListener(finishedListener);

            animator = new LollipopSupportAnimator(ta, listener);
        }
        else{

            // The cast on the next line needs this object to implement IRunningHandler, and every
            // class getFinishListener returns does so through FinishedGingerbread.
            com.nineoldandroids.animation.Animator.AnimatorListener finishedListener = getFinishListener(listener);

            com.nineoldandroids.animation.ObjectAnimator ta = com.nineoldandroids.animation.ObjectAnimator.ofFloat(listener, new PreLFloatProperty((IRunningHandler) finishedListener), 0);
            ta.addListener(finishedListener);

            animator = new PreLSupportAnimator(ta, listener);
        }

        return animator;
    }

    private static com.nineoldandroids.animation.Animator.AnimatorListener getFinishListener(SupportAnimatorListener listener) {
        // API 18 and up gets the hardware-layer variant, 14 to 17 the software-layer variant, and
        // anything lower the plain Gingerbread listener.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? new SupportAnimatorListener.
                AnimatorFinishedJellyBeanMr2(listener)
                : (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? new SupportAnimatorListener.FinishedIceCreamSandwich(listener)
                : new SupportAnimatorListener.FinishedGingerbread(listener));
    }

    private static android.animation.Animator.AnimatorListener getLollipopFinishedListener(SupportAnimatorListener listener) {
        return new SupportAnimatorListener.FinishedLollipop(listener);
    }
}
