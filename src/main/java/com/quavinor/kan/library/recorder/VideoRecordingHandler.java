package com.quavinor.kan.library.recorder;

import android.hardware.Camera;

/**
 * What a {@link VideoRecordingManager} asks of the screen it records for.
 */
public interface VideoRecordingHandler {

    /**
     * Called once the camera is open, before its preview starts: the place to choose the preview
     * size (VideoRecordingManager.setPreviewSize).
     *
     * @return true when the handler started the preview itself; false lets the manager start it
     */
    boolean onPrepareRecording();

    /** @return the size to record at, or null for the preview size */
    Camera.Size getVideoSize();

    /** @return the rotation of the display, a Surface.ROTATION_* constant */
    int getDisplayRotation();
}
