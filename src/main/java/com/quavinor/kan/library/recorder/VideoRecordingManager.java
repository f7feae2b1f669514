package com.quavinor.kan.library.recorder;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Records video from the back camera into a file, showing the camera on an
 * {@link AdaptiveSurfaceView}. The camera opens when the view's surface is ready (the listener
 * hears onCameraOpenFailed when it can't), the handler then chooses the preview size, and the
 * camera closes when the surface goes away or on dispose.
 */
public class VideoRecordingManager {

    public interface OnCameraOpenListener {
        void onCameraOpenFailed();
    }

    private final AdaptiveSurfaceView surfaceView;
    private final VideoRecordingHandler handler;
    private final OnCameraOpenListener cameraOpenListener;
    private final CameraManager cameraManager = new CameraManager();
    private Camera.Size previewSize;
    private MediaRecorder recorder;
    private boolean recording;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            openCamera();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (cameraManager.getCamera() != null && !recording) {
                cameraManager.startPreview(holder, previewSize);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            stopRecording();
            cameraManager.releaseCamera();
        }
    };

    public VideoRecordingManager(Context context, AdaptiveSurfaceView surfaceView,
                                 VideoRecordingHandler handler, OnCameraOpenListener cameraOpenListener) {
        this.surfaceView = surfaceView;
        this.handler = handler;
        this.cameraOpenListener = cameraOpenListener;
        surfaceView.getHolder().addCallback(surfaceCallback);
    }

    private void openCamera() {
        if (cameraManager.getCamera() != null) {
            return;
        }
        if (!cameraManager.openCamera()) {
            if (cameraOpenListener != null) {
                cameraOpenListener.onCameraOpenFailed();
            }
            return;
        }
        if (handler != null) {
            cameraManager.setDisplayRotation(handler.getDisplayRotation());
        }
        if (handler == null || !handler.onPrepareRecording()) {
            if (!cameraManager.isPreviewing()) {
                cameraManager.startPreview(surfaceView.getHolder(), previewSize);
            }
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Shows the preview at this size (one of the camera's preview sizes) and shapes the view to
     * it.
     */
    public void setPreviewSize(Camera.Size size) {
        previewSize = size;
        if (size == null) {
            return;
        }
        int orientation = cameraManager.getCameraDisplayOrientation();
        if (orientation == 90 || orientation == 270) {
            surfaceView.setAspectRatio(size.height, size.width);
        } else {
            surfaceView.setAspectRatio(size.width, size.height);
        }
        if (!recording) {
            cameraManager.startPreview(surfaceView.getHolder(), size);
        }
    }

    /**
     * Starts recording camera and microphone into an MPEG-4 file at path (H.264 and AAC), at
     * videoSize (else the handler's video size, else the preview size).
     *
     * @return false when the recording could not start
     */
    public boolean startRecording(String path, Camera.Size videoSize) {
        Camera camera = cameraManager.getCamera();
        if (recording || camera == null || path == null) {
            return false;
        }
        Camera.Size size = videoSize != null ? videoSize
                : handler != null && handler.getVideoSize() != null ? handler.getVideoSize() : previewSize;
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (size != null) {
                recorder.setVideoSize(size.width, size.height);
                // about 5 bits a pixel each second at 30 frames
                recorder.setVideoEncodingBitRate(Math.max(1000000, size.width * size.height * 5));
            } else {
                CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
                recorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
                recorder.setVideoEncodingBitRate(profile.videoBitRate);
            }
            recorder.setVideoFrameRate(30);
            recorder.setAudioEncodingBitRate(96000);
            recorder.setAudioSamplingRate(44100);
            recorder.setOrientationHint(cameraManager.getCameraDisplayOrientation());
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            return false;
        }
        return true;
    }

    /**
     * Stops the recording and closes its file. A recording stopped before any frame was written
     * leaves no usable file.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop throws when nothing was recorded yet
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        Camera camera = cameraManager.getCamera();
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Stops any recording and closes the camera; the manager is not used after this. */
    public void dispose() {
        stopRecording();
        cameraManager.releaseCamera();
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }
}
