/*
 * Header back button for the camera settings dialog: it plays the fadeInView effect on the tapped
 * view, then dismisses the owning fragment.
 */
package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DismissClickListener implements View.OnClickListener {

    public final CameraSettingsDialogFragment owner;

    public DismissClickListener(CameraSettingsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        owner.dismiss();
    }
}
