package com.quavinor.kan.library.recorder;

import android.hardware.Camera;

import java.util.List;

/**
 * Choosing camera sizes.
 */
public class CameraHelper {

    /** how far a size's ratio may be from the asked one and still count as the same shape */
    private static final float RATIO_TOLERANCE = 0.05f;

    /**
     * Picks the preview size of the camera that best fits a screen of the given shape: among the
     * sizes whose long side over short side is within 0.05 of ratio, the smallest one at least
     * minWidth wide (else the widest of them); when no size has that shape, the one whose ratio is
     * nearest, preferring those at least minWidth wide.
     *
     * @param ratio    long side over short side of the screen, e.g. 1920/1080
     * @param minWidth the least width (long side) wanted, in pixels
     * @return the size, or null when the camera is null or lists no preview sizes
     */
    public static Camera.Size getPropPreviewSize(Camera camera, float ratio, int minWidth) {
        if (camera == null) {
            return null;
        }
        List<Camera.Size> sizes;
        try {
            sizes = camera.getParameters().getSupportedPreviewSizes();
        } catch (RuntimeException e) {
            return null;
        }
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(ratioOf(size) - ratio) > RATIO_TOLERANCE) {
                continue;
            }
            int width = Math.max(size.width, size.height);
            if (best == null) {
                best = size;
                continue;
            }
            int bestWidth = Math.max(best.width, best.height);
            boolean wideEnough = width >= minWidth;
            boolean bestWideEnough = bestWidth >= minWidth;
            if (wideEnough && (!bestWideEnough || width < bestWidth)
                    || !wideEnough && !bestWideEnough && width > bestWidth) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs(ratioOf(size) - ratio);
            // a size narrower than minWidth only wins when nothing wide enough is as near
            if (Math.max(size.width, size.height) < minWidth) {
                diff += 1000;
            }
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }

    private static float ratioOf(Camera.Size size) {
        return Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
    }
}
