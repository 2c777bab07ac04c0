/*
 * Draws one strip thumbnail once its GL surface exists: the shared small bitmap through the effect
 * at this item's index.
 */
package app.camera.dialog;

import android.graphics.Bitmap;

import com.desasdk.camera.views.ImageGLSurfaceView;

public class FilterSurfaceCallback implements ImageGLSurfaceView.SurfaceCreatedCallback {
    public final PhotoEditorDialogFragment panel;
    public final ImageGLSurfaceView glView;
    public final Bitmap bitmap;
    public final int index;

    public FilterSurfaceCallback(PhotoEditorDialogFragment panel, ImageGLSurfaceView glView, Bitmap bitmap, int index) {
        this.panel = panel;
        this.glView = glView;
        this.bitmap = bitmap;
        this.index = index;
    }

    @Override
    public void onSurfaceCreated() {
        // Every item's callback holds the same bitmap, so the thumbnails differ only by filter.
        this.glView.setImageBitmap(this.bitmap);
        this.glView.setFilterWithConfig(this.panel.effectNames[this.index]);
        // Intensity goes to this thumbnail, using the default rather
        // than any saved value.
        this.glView.setFilterIntensity(((float) this.panel.intensity) / 100.0f);
    }
}
