/*
 * Listens for the camera view's creation result and, only when it succeeded, posts a
 * ReapplyEffectTask to the owner's UI thread so the current effect is restored.
 */
package app.camera.dialog;

import com.desasdk.camera.views.CameraRecordGLSurfaceView;

public class CameraCreatedCallback implements CameraRecordGLSurfaceView.OnCameraCreatedListener {

    public final CameraDialog owner;

    @Override
    public void onCameraCreated(boolean success) {
        if (success) {
            owner.activity.runOnUiThread(new ReapplyEffectTask(this));
        }
    }

    public CameraCreatedCallback(CameraDialog owner) {
        this.owner = owner;
    }
}
