package com.quavinor.kan.library.widgets;

/**
 * Told by a {@link VisualizerView} when its timer reaches the most time it was started with.
 */
public interface VisualizerViewTimerSubscriber {

    void onStop();
}
