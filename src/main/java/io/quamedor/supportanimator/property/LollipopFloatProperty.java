/*
 * Adapts a SupportAnimatorListener to android.util.Property so an ObjectAnimator can call it on
 * each frame, with the animated float itself discarded.
 */
package io.quamedor.supportanimator.property;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

import io.quamedor.supportanimator.listener.IRunningHandler;
import io.quamedor.supportanimator.listener.SupportAnimatorListener;

/**
 * Float property class
 */

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LollipopFloatProperty extends Property<SupportAnimatorListener, Float> {

    private IRunningHandler runningHandler;

    public LollipopFloatProperty(IRunningHandler runningHandler) {

        super(Float.class, "LollipopFloatProperty");

        this.runningHandler = runningHandler;
    }

    @Override
    public Float get(SupportAnimatorListener object) {
        return getValue(object);
    }

    public Float getValue(SupportAnimatorListener object) {
        // Returns 0, which becomes the start value when the animator is given only one target.
        return 0f;
    }

    @Override public void set(SupportAnimatorListener object, Float value) {
        notifyUpdate(object, value);
    }


    public void notifyUpdate(SupportAnimatorListener listener, Float value){
        // Gated by the shared finished-listener, so frames before its start callback produce no
        // update.
        if (runningHandler.isRunning())
            listener.onSupportAnimationUpdate();
    }
}
