package com.quavinor.kan.library.recorder;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of a {@link VideoRecordingManager}: opening, preview and release.
 */
public class CameraManager {

    private Camera camera;
    private int cameraId = -1;
    private int displayRotation = Surface.ROTATION_0;
    private boolean previewing;

    /**
     * Opens the back camera (the first camera when there is none at the back).
     *
     * @return false when no camera could be opened (none, in use, or not allowed)
     */
    boolean openCamera() {
        if (camera != null) {
            return true;
        }
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            return false;
        }
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
        }
        return camera != null;
    }

    /** @return the open camera, or null */
    public Camera getCamera() {
        return camera;
    }

    /**
     * @return how far (0, 90, 180 or 270 degrees, clockwise) the camera's picture is turned to
     * stand upright on the display
     */
    public int getCameraDisplayOrientation() {
        if (cameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    /**
     * (Re)starts the preview into the holder at previewSize (the camera's own size when null),
     * with continuous video focus where the camera has it.
     */
    boolean startPreview(SurfaceHolder holder, Camera.Size previewSize) {
        if (camera == null || holder == null) {
            return false;
        }
        stopPreview();
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            parameters.setRecordingHint(true);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(getCameraDisplayOrientation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
        } catch (IOException | RuntimeException e) {
            previewing = false;
        }
        return previewing;
    }

    void stopPreview() {
        if (camera != null && previewing) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
        previewing = false;
    }

    boolean isPreviewing() {
        return previewing;
    }

    void releaseCamera() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
