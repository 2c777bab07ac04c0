// Stand-in for the GL image view of the filter library (com.desasdk.camera.views.ImageGLSurfaceView,
// a fork of wysaid android-gpuimage-plus), whose native filters and GL thread cannot run here.
// It keeps the bitmap, filter config and intensity it is given, reports its surface as created on
// the main looper, and hands back a new copy of the shown bitmap (unfiltered) as the result.
package com.desasdk.camera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class ImageGLSurfaceView extends GLSurfaceView {

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public interface SurfaceCreatedCallback {
        void onSurfaceCreated();
    }

    public interface BitmapResultCallback {
        void onBitmapResult(Bitmap bitmap);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private String filterConfig = "";
    private float filterIntensity = 1.0f;

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(final SurfaceCreatedCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSurfaceCreated();
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilterWithConfig(String config) {
        this.filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        this.filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    // Nothing is drawn here, so the display mode has nothing to change.
    public void setDisplayMode(DisplayMode mode) {
    }

    // Callers recycle the result, so it is always a new copy; null when no image was set.
    public void getResultBitmap(final BitmapResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap source = bitmap;
                callback.onBitmapResult(source == null || source.isRecycled() ? null : source.copy(Bitmap.Config.ARGB_8888, false));
            }
        });
    }
}
