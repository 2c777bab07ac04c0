/*
 * Long-press handler for the media grid that, while nothing is selected, shows a menu to open,
 * select, show info for or delete the pressed item. The position is captured in
 * ItemMenuClickListener and passed on to DeleteConfirmListener. A confirmed delete removes the
 * file on disk, asks the media scanner to rescan it, and drops the item from the dialog's list
 * before the adapter redraws.
 */
package app.photopicker;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import app.helper.AppUtils;
import app.model.MediaFlags;
import app.res2.StringRes;
import app.ui.dialog2.ActionSheet;

import java.io.File;

public class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MediaGridDialog fragment;

    public GridItemLongClickListener(MediaGridDialog fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long arg3) {
        if (fragment.selectedCount == 0) {
            PopupMenu popupMenu = new PopupMenu(fragment.activity, v);
            popupMenu.getMenu().add(fragment.getString(StringRes.open));
            popupMenu.getMenu().add(fragment.getString(StringRes.select));
            popupMenu.getMenu().add(fragment.getString(StringRes.info));
            popupMenu.getMenu().add(fragment.getString(StringRes.delete));
            popupMenu.setOnMenuItemClickListener(new ItemMenuClickListener(this, position));
            popupMenu.show();
            // The menu consumes the long press, so lifting the finger does not also tap the item.
            return true;
        }
        // While a selection is active the long press is left unconsumed and no menu is shown.
        return false;
    }

    public class ItemMenuClickListener implements PopupMenu.OnMenuItemClickListener {
        public final GridItemLongClickListener owner;
        /**
         * Grid position captured at the long press; every menu action reads the item at this
         * index.
         */
        public final int position;

        public ItemMenuClickListener(GridItemLongClickListener owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        public boolean onMenuItemClick(MenuItem item) {
            // Menu entries are told apart by comparing their titles with the same resource strings
            // used to build the menu.
            if (item.getTitle().equals(owner.fragment.getString(StringRes.open))) {
                MediaGridDialog.showPreview(owner.fragment, position);
            } else if (item.getTitle().equals(owner.fragment.getString(StringRes.select))) {
                MediaFlags flags = owner.fragment.items.get(position);
                // Sets the flag rather than toggling it, so choosing Select on an item that is
                // already selected keeps it selected.
                flags.selected = true;
                owner.fragment.adapter.notifyDataSetChanged();
                owner.fragment.updateActionBar();
            } else if (item.getTitle().equals(owner.fragment.getString(StringRes.info))) {
                // Builds a new File from the item's path and shows its details in a dialog.
                AppUtils.showFileInfoDialog(owner.fragment.activity, new File(owner.fragment.items.get(position).file.getPath()));
            } else if (item.getTitle().equals(owner.fragment.getString(StringRes.delete))) {
                ActionSheet sa = new ActionSheet(owner.fragment.activity);
                sa.addMessage(owner.fragment.activity.getString(StringRes.confirmDeleteItem));
                sa.addOkButton(new DeleteConfirmListener(this));
                sa.show();
            }
            return true;
        }

        public class DeleteConfirmListener implements View.OnClickListener {
            public final ItemMenuClickListener owner;

            public DeleteConfirmListener(ItemMenuClickListener owner) {
                this.owner = owner;
            }

            public void onClick(View v) {
                // The file is deleted and scanned while the item is still in the list, because
                // both steps look it up by position before it is removed. The bare position used
                // below resolves to the enclosing ItemMenuClickListener's position, the same value
                // as owner.position.
                AppUtils.deleteRecursively(new File(owner.owner.fragment.items.get(owner.position).file.getPath()));
                AppUtils.scanFileWithMediaScanner(owner.owner.fragment.activity, owner.owner.fragment.items.get(position).file);
                owner.owner.fragment.items.remove(position);
                owner.owner.fragment.adapter.notifyDataSetChanged();
                if (owner.owner.fragment.callback != null) {
                }
            }
        }
    }
}
