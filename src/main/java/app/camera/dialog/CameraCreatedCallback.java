package app.camera.dialog;

import com.kit.camera.preview.CameraView;

/**
 * Reapplies the current main effect once the camera has been created successfully.
 */
public class CameraCreatedCallback implements CameraView.OnCameraCreatedListener {

    public final CameraDialog owner;

    @Override
    public void onCameraCreated(boolean success) {
        if (success) {
            // The effect is reapplied on the UI thread because it changes views.
            owner.activity.runOnUiThread(new ReapplyEffectTask(this));
        }
    }

    public CameraCreatedCallback(CameraDialog owner) {
        this.owner = owner;
    }
}
