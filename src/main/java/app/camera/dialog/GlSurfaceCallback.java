/*
 * Bridges the GL view's surface-created event to PhotoEditorDialogFragment.loadPhoto. It posts the
 * call to the UI thread because loadPhoto shows a dialog and creates views.
 */
package app.camera.dialog;

import com.desasdk.camera.views.ImageGLSurfaceView;

public class GlSurfaceCallback implements ImageGLSurfaceView.SurfaceCreatedCallback {

    public final PhotoEditorDialogFragment owner;

    public GlSurfaceCallback(PhotoEditorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated() {
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PhotoEditorDialogFragment.loadPhoto(owner);
            }
        });
    }
}
