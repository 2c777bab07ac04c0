/*
 * Handles taps in the file browser list. A folder is opened after the current scroll position is
 * saved, and a file is handed to the callback before the dialog closes.
 */
package app.photopicker;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

import app.helper.AppUtils;

public class FileItemClickListener implements AdapterView.OnItemClickListener {
    public final FileBrowserFragment owner;

    public FileItemClickListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Position 0 is the current folder's own entry, so tapping it does nothing.
        if (position != 0) {
            File file = owner.items.get(position).file;

            if (file.isDirectory()) {
                if (file.exists()) {
                    // The position is saved under the folder being left, so coming back to it
                    // restores the same view.
                    owner.scrollPositions.put(owner.currentFolder.getPath(), owner.listView.getFirstVisiblePosition());
                    owner.loadFolder(file);
                } else {
                    AppUtils.showFileNotFoundToast(owner.activity);
                }
            } else {
                owner.callback.onFileSelected(file);
                owner.dismiss();
            }
        }

    }
}
