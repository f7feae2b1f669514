package io.quamedor.supportanimator.listener;

/**
 * Check's the running state (whether the animation is started or stopped)
 */
public interface IRunningHandler {

    /**
     * True once the animation has started; update callbacks are dropped until then.
     */
    boolean isRunning();
}
