/*
 * Marker FolderListener that carries the owning PhotoPickerDialog; FolderClickListener casts to it
 * to reach the dialog.
 */
package app.photopicker.dialog;

import app.photopicker.folder.PhotoFolderFragment;

public class FolderCallback implements PhotoFolderFragment.FolderListener {

	public final PhotoPickerDialog dialog;//PhotoPickerDialog

    public FolderCallback(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}
}
