/*
 * Handles taps in the folder list: row 0 picks the folder being shown, and any other row opens a
 * popup to either pick that subfolder or open it.
 */
package app.photopicker;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import java.io.File;

import app.helper.AppUtils;
import app.res2.StringRes;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final FolderDialog owner;

    public ItemClickListener(FolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View selectedView, int position, long l) {
        // Row 0 is the current-folder entry that loadFolder always adds first.
        if (position == 0) {
            owner.listener.onFileSelected(owner.items.get(position).file);
            owner.dismiss();
        } else {
            final PopupMenu popupMenu = new PopupMenu(owner.activity, selectedView);
            popupMenu.getMenu().add(owner.getString(StringRes.select));
            popupMenu.getMenu().add(owner.getString(StringRes.open));
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // The chosen action is matched by comparing the item title with the same
                    // localized strings used to build the menu.
                    if (menuItem.getTitle().equals(owner.getString(StringRes.select))) {
                        owner.listener.onFileSelected(owner.items.get(position).file);
                        owner.dismiss();
                    } else if (menuItem.getTitle().equals(owner.getString(StringRes.open))) {
                        File file = owner.items.get(position).file;
                        // The folder may have been removed since it was listed, so existence is
                        // checked before navigating.
                        if (file.exists()) {
                            // The current folder's first visible row is saved before loading,
                            // because loadFolder replaces the adapter and the offset would be
                            // lost.
                            owner.scrollPositions.put(owner.currentFolder.getPath(), owner.listView.getFirstVisiblePosition());
                            owner.loadFolder(file);
                        } else {
                            AppUtils.showFileNotFoundToast(owner.activity);
                        }
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
    }
}
