/*
 * Opens the file browser's overflow menu. It has a refresh item and a hidden-files toggle whose
 * label reflects the current preference; either item clears the saved scroll position and reloads
 * the current folder.
 */
package app.photopicker;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.io.File;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import app.media.MediaUtils;

public class MoreMenuListener implements View.OnClickListener {
    public MoreMenuListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    public final FileBrowserFragment owner;

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        PopupMenu menu = new PopupMenu(owner.activity, v);

        menu.getMenu().add(owner.getString(R.string.refresh));
        // The label is captured when the menu is built, and the click handler matches against that
        // same text.
        String hiddenLabel = MediaUtils.isShowHiddenFiles(owner.activity) ? owner.getString(R.string.hiddenFileHide) : owner.getString(R.string.hiddenFileShow);
        menu.getMenu().add(hiddenLabel);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals(owner.getString(R.string.refresh))) {
                    owner.scrollPositions.remove(owner.currentFolder.getPath());
                    // Reloading from the absolute path reads the folder's listing again from disk.
                    owner.loadFolder(new File(owner.currentFolder.getAbsolutePath()));
                } else if (item.getTitle().equals(hiddenLabel)) {
                    boolean isHidden = MediaUtils.isShowHiddenFiles(owner.activity);
                    // Flipping the showHiddenFile preference takes effect in the reload below,
                    // because LoadFolderTask reads it for each entry.
                    AppUtils.savePrefBoolean(owner.activity, "showHiddenFile", !isHidden);

                    owner.scrollPositions.remove(owner.currentFolder.getPath());
                    owner.loadFolder(new File(owner.currentFolder.getAbsolutePath()));
                }
                return true;
            }
        });

        menu.show();
    }
}
