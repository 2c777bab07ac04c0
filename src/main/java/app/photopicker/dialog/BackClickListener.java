/*
 * Back button handler for the picker header: fades the tapped view, then lets
 * PhotoPickerDialog.handleBack decide what back means.
 */
package app.photopicker.dialog;

import android.view.View;

import app.helper.AppUtils;

public class BackClickListener implements View.OnClickListener {

	public final PhotoPickerDialog dialog;

    public BackClickListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppUtils.fadeInView(v);
		PhotoPickerDialog.handleBack(dialog);
	}

}
