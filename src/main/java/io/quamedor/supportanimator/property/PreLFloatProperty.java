/*
 * The nineoldandroids counterpart of LollipopFloatProperty: each setValue from the animator
 * becomes an onSupportAnimationUpdate once the shared handler reports running, and the float is
 * ignored.
 */
package io.quamedor.supportanimator.property;

import com.nineoldandroids.util.FloatProperty;

import io.quamedor.supportanimator.listener.IRunningHandler;
import io.quamedor.supportanimator.listener.SupportAnimatorListener;

public class PreLFloatProperty extends FloatProperty<SupportAnimatorListener>{

    private IRunningHandler runningHandler;

    public PreLFloatProperty(IRunningHandler runningHandler) {

        super("PreLFloatProperty");

        this.runningHandler = runningHandler;
    }

    @Override public void setValue(SupportAnimatorListener listener, float value) {
        notifyUpdate(listener, value);
    }


    public void notifyUpdate(SupportAnimatorListener listener, float value){
        if (runningHandler.isRunning())
            listener.onSupportAnimationUpdate();
    }

    @Override public Float get(SupportAnimatorListener object) {
        return getValue(object);
    }

    public Float getValue(SupportAnimatorListener object) {
        // Returns 0 as the animator's start value, matching the single target of 0 passed in
        // Animator.
        return 0f;
    }
}
