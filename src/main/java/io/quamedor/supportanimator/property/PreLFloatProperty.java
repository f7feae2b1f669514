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

    /**
     * Called on every frame. The value is ignored and only turns into an update callback while
     * running.
     */
    @Override public void setValue(SupportAnimatorListener primeAnimator, float value) {
        notifyUpdate(primeAnimator, value);
    }


    public void notifyUpdate(SupportAnimatorListener primeAnimator, float value){
        if (runningHandler.isRunning())
            primeAnimator.onSupportAnimationUpdate();
    }

    @Override public Float get(SupportAnimatorListener object) {
        return getValue(object);
    }

    public Float getValue(SupportAnimatorListener object) {
        // Always 0, the same as the animator's only target value.
        return 0f;
    }
}
