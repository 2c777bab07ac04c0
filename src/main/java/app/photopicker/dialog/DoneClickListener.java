/*
 * Done button handler for the picker header: fades the tapped view and dismisses the picker dialog
 * without passing any selection back.
 */
package app.photopicker.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DoneClickListener implements View.OnClickListener {

	public final PhotoPickerDialog dialog;

    public DoneClickListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppUtils.fadeInView(v);
		if (dialog.listener != null) {

		}
		dialog.dismiss();
	}

}
