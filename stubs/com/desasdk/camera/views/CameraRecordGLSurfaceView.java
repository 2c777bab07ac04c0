// Stand-in for the maker's CameraRecordGLSurfaceView (a GL camera preview with live filters and an
// encoder, also named com.kit.camera.preview.CameraView), which needs OpenGL, the camera device and
// native libCGE. This one opens the real android.hardware.Camera, keeps the flash and focus prefs,
// hands back a bitmap of the chosen picture size and creates the recording file; the filter, mask,
// zoom and focus are only stored or ignored.
package com.desasdk.camera.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.kit.camera.callbacks.TakePictureCallback;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.helper.AppUtils;
import app.res.camera.CameraSize;

public class CameraRecordGLSurfaceView extends GLSurfaceView {

    public interface OnCameraCreatedListener {
        void onCameraCreated(boolean success);
    }

    public interface RecordCallback {
        void onRecordChanged(boolean isRecording);
    }

    public interface PreviewCallback {
        void onRecordStopped();
    }

    public Camera camera;
    public OnCameraCreatedListener onCreateCallback;
    public TakePictureCallback takePictureCallback;
    public Camera.ShutterCallback shutterCallback;
    public boolean recording;
    public int previewWidth;
    public int previewHeight;
    public String filterConfig = "";
    public float filterIntensity = 1f;
    public float[] maskColor = new float[4];

    public CameraRecordGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable openRunnable = new Runnable() {
        @Override
        public void run() {
            openCamera();
        }
    };

    // The preview surface exists once the view is attached, so the camera is opened then.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(openRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(openRunnable);
        releaseCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        if (isAttachedToWindow()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(AppUtils.getCameraId(getContext()));
        } catch (RuntimeException e) {
            camera = null;
        }
        if (onCreateCallback != null) {
            onCreateCallback.onCameraCreated(camera != null);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void setOnCreateCallback(OnCameraCreatedListener callback) {
        onCreateCallback = callback;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * Each picture size of the open camera paired with the first preview size of the same shape.
     */
    public List<CameraSize> getListCameraSize() {
        List<CameraSize> sizes = new ArrayList<CameraSize>();
        if (camera == null) {
            return sizes;
        }
        Camera.Parameters parameters = camera.getParameters();
        for (Camera.Size picture : parameters.getSupportedPictureSizes()) {
            for (Camera.Size preview : parameters.getSupportedPreviewSizes()) {
                if (picture.width * preview.height == picture.height * preview.width) {
                    sizes.add(new CameraSize(picture.width, picture.height, preview.width, preview.height));
                    break;
                }
            }
        }
        return sizes;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public void setMaskColor(float r, float g, float b, float a) {
        maskColor = new float[]{r, g, b, a};
    }

    public void setShutterCallbackListener(Camera.ShutterCallback callback) {
        shutterCallback = callback;
    }

    public void zoom(ScaleGestureDetector detector) {
    }

    public void focusCamera() {
    }

    public void setTakePictureCallback(TakePictureCallback callback) {
        takePictureCallback = callback;
    }

    /**
     * Hands a new bitmap of the current camera's saved picture size to the callback, or null when
     * no camera is open.
     */
    public void takePicture() {
        if (shutterCallback != null) {
            shutterCallback.onShutter();
        }
        Bitmap bitmap = null;
        if (camera != null) {
            boolean back = AppUtils.isBackCamera(getContext());
            int width = back ? AppUtils.getPictureWidthBack(getContext()) : AppUtils.getPictureWidthFront(getContext());
            int height = back ? AppUtils.getPictureHeightBack(getContext()) : AppUtils.getPictureHeightFront(getContext());
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        if (takePictureCallback != null) {
            takePictureCallback.onPictureTaken(bitmap);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(String path, RecordCallback callback) {
        try {
            new File(path).createNewFile();
            recording = true;
        } catch (IOException e) {
            recording = false;
        }
        if (callback != null) {
            callback.onRecordChanged(recording);
        }
    }

    public void stopRecording(PreviewCallback callback) {
        recording = false;
        if (callback != null) {
            callback.onRecordStopped();
        }
    }

    /**
     * Cycles auto, on and off, saves the mode and shows its icon.
     */
    public void switchFlashMode(Activity activity, ImageView button) {
        String mode = AppUtils.getFlashMode(activity);
        String next;
        int icon;
        if (mode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
            next = Camera.Parameters.FLASH_MODE_ON;
            icon = R.drawable.ic_flash;
        } else if (mode.equals(Camera.Parameters.FLASH_MODE_ON)) {
            next = Camera.Parameters.FLASH_MODE_OFF;
            icon = R.drawable.ic_flash_off;
        } else {
            next = Camera.Parameters.FLASH_MODE_AUTO;
            icon = R.drawable.ic_flash_auto;
        }
        AppUtils.savePrefString(activity, "flashMode", next);
        button.setImageResource(icon);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(next)) {
                parameters.setFlashMode(next);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Turns auto focus on or off, saves it and shows it by the button's alpha.
     */
    public void switchAutoFocus(Activity activity, ImageView button) {
        boolean enabled = !AppUtils.isAutoFocusEnabled(activity);
        AppUtils.savePrefBoolean(activity, "isEnableAutoFocus", enabled);
        button.setAlpha(enabled ? 1f : 0.6f);
    }
}
