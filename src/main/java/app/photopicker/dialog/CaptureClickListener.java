/*
 * Opens a file browser from the header's right-hand icon and turns the chosen file into a
 * CacheEntry for the picker's callback.
 */
package app.photopicker.dialog;

import android.view.View;

import app.callback.FileCallback;
import app.photopicker.FileBrowserFragment;
import app.helper.AppUtils;
import app.cache.model.CacheEntry;


import java.io.File;

public class CaptureClickListener implements View.OnClickListener {

	public final PhotoPickerDialog dialog;

    public CaptureClickListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppUtils.fadeInView(v);
		// The same simple class name is both the key checked here and the tag given to show(), so
		// the two must stay in step.
		if (AppUtils.canShowDialog(dialog.getFragmentManager(), FileBrowserFragment.class.getSimpleName())) {
			FileBrowserFragment fragment = new FileBrowserFragment(new FileCallback() {

				@Override
				public void onFileSelected(File object) {
					/**
					 * pass the chosen file back and close the picker
					 */
					CacheEntry entry = new CacheEntry();
					entry.file = object;
					// Only the file field of the entry is filled in, and the picker dialog is
					// dismissed after the callback returns.
					dialog.callback.onPhotoSelected(entry);
					dialog.dismiss();
				}
			}, 1);
			fragment.show(dialog.getFragmentManager(), FileBrowserFragment.class.getSimpleName());
		}
	}

}
