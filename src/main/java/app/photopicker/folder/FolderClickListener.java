/*
 * Handles a tap on a folder row: it sets the dialog title, then swaps the folder list for a photo
 * grid of that folder's entries. It reaches the PhotoPickerDialog only by casting the folder
 * fragment's listener to FolderCallback. The folder fragment is hidden rather than removed, and
 * the grid is added on the back stack. Step then becomes 1, so PhotoPickerDialog.handleBack can
 * undo both.
 */
package app.photopicker.folder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.res.ViewIds;
import app.res2.StringRes;
import app.photopicker.dialog.FolderCallback;
import app.photopicker.dialog.PhotoPickerDialog;
import app.cache.model.CacheEntry;
import app.cache.model.CacheSnapshot;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Opens the photos of the clicked folder.
 */
public class FolderClickListener implements AdapterView.OnItemClickListener {
	public final PhotoFolderFragment fragment;

    public FolderClickListener(PhotoFolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoFolderFragment.FolderListener folderListener = fragment.listener;
		List<CacheEntry> folderEntries = fragment.folders.get(position).entries;
		// Throws ClassCastException if the fragment was built with any other FolderListener;
		// PhotoPickerDialog passes a FolderCallback.
		FolderCallback callback = (FolderCallback) folderListener;

		/**
		 * change label to choose photo
		 */
		int sizeList = callback.dialog.selectedCount;

		TextView labelView = PhotoPickerDialog.getTitleView(callback.dialog);
		// With no PhotoSelectListener the title shows the limits. For example, maxCount 1 with
		// nothing selected gives selectMinS filled with "1", and once photos are selected the
		// count is added too. With a listener set, the title is choosePhoto.
		if (sizeList == 0) {
			if (callback.dialog.callback == null)
				labelView.setText(String.format(callback.dialog.getString(StringRes.selectMinS), PhotoPickerDialog.getMaxCount(callback.dialog) + ""));
			else
				labelView.setText(callback.dialog.getString(StringRes.choosePhoto));
		} else {
			if (callback.dialog.callback == null)
				labelView.setText(String.format(callback.dialog.getString(StringRes.selectMinSMaxS), PhotoPickerDialog.getMaxCount(callback.dialog) + "", callback.dialog.selectedCount + ""));
			else
				labelView.setText(callback.dialog.getString(StringRes.choosePhoto));
		}

		/**
		 * change to grid photo fragment current state = 1
		 */
		FragmentTransaction fmTransaction = callback.dialog.fmManager.beginTransaction();

		Fragment fragment = new PhotoGridFragment(callback.dialog, callback.dialog.selectedCount);
		Bundle bundle = new Bundle();
		CacheSnapshot snapshot = new CacheSnapshot();
		// Clears the selected flag on every entry in the folder before it opens.
		for (CacheEntry entry : folderEntries) {
			// These are the same objects held in the all-photos folder, so this also clears their
			// flags there.
			entry.selected = false;
		}

		snapshot.entries = folderEntries;
		// This key must match the one PhotoGridFragment reads from its arguments.
		bundle.putSerializable("list", snapshot);

		fragment.setArguments(bundle);

        // hide the folder list
        FragmentTransaction hideTransaction = callback.dialog.fmManager.beginTransaction();
        // hide() keeps the folder fragment rather than removing it, so back can show it again
        // without reloading.
        hideTransaction.hide(callback.dialog.folderFragment);
        hideTransaction.commit();


        fmTransaction = callback.dialog.fmManager.beginTransaction();
		fmTransaction.add(ViewIds.content, fragment);
		fmTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fmTransaction.addToBackStack(null);
		fmTransaction.commit();

		// Marks the grid as shown, so back returns to the folders.
		callback.dialog.step++;
	}
}
