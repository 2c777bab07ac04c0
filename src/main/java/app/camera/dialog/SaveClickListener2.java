/*
 * Starts an export of the filtered video when the done button is tapped, but only if the
 * save-location directory check passes; otherwise a storage error toast is shown and nothing is
 * saved.
 */
package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;

public class SaveClickListener2 implements View.OnClickListener {
	public final VideoEditorDialog owner;
	
	@Override
	public void onClick(View view) {
		AppUtils.fadeInView(view);
		if(AppUtils.ensureExternalDirectory(AppUtils.getSavedLocationName(owner.activity))) {
			owner.new SaveVideoTask().execute();
		} else {
			AppUtils.showStorageErrorToast(owner.activity);
			
		}
	}
	
	public SaveClickListener2(VideoEditorDialog owner) {
		this.owner = owner;
	}
}
