/*
 * Handles the grid's action button. With nothing selected it opens a popup that toggles per-item
 * file info and, when items exist, offers to select all. With a selection it asks for confirmation
 * and then deletes the selected items through the grid dialog. The shared MediaGridDialog's
 * selection count decides which path runs, and each branch changes flags in the dialog's item list
 * before telling its adapter to redraw.
 */
package app.photopicker;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.helper.AppUtils;
import app.model.MediaFlags;
import app.res2.StringRes;
import app.ui.dialog2.ActionSheet;
import app.util.ProtocolUtils;

public class ActionMenuClickListener implements View.OnClickListener {
    /**
     * Grid dialog whose selection count, item list, adapter and activity this listener reads and
     * changes.
     */
    public final MediaGridDialog fragment;

    public ActionMenuClickListener(MediaGridDialog fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        AppUtils.fadeInView(v);
        if (fragment.selectedCount == 0) {
            PopupMenu popupMenu = new PopupMenu(fragment.activity, v);
            // The label follows the stored "showFileInfo" preference, which falls back to the
            // dialog's showHidden flag when nothing is stored. The same label string is later
            // matched against the clicked item's title to recognise this entry.
            String title = AppUtils.getPrefBoolean(fragment.activity, "showFileInfo", fragment.showHidden) ? fragment.getString(StringRes.hideFileInfo) : fragment.getString(StringRes.showFileInfo);
            popupMenu.getMenu().add(title);
            if (fragment.items != null && fragment.items.size() > 0) {
                popupMenu.getMenu().add(fragment.getString(StringRes.selectAll));
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getTitle().equals(title)) {
                        // Flips the stored preference, then rereads it so each item's visible flag
                        // matches the new value.
                        AppUtils.savePrefBoolean(fragment.activity, "showFileInfo", !AppUtils.getPrefBoolean(fragment.activity, "showFileInfo", fragment.showHidden));
                        if (fragment.items != null && fragment.adapter != null) {
                            for (int i = 0; i < fragment.items.size(); i++) {
                                MediaFlags flags = fragment.items.get(i);
                                flags.visible = AppUtils.getPrefBoolean(fragment.activity, "showFileInfo", fragment.showHidden);
                            }
                            fragment.adapter.notifyDataSetChanged();
                        }
                    } else if (item.getTitle().equals(fragment.getString(StringRes.selectAll))) {
                        // Select all marks every item and refreshes the action bar so it reflects
                        // the new selection.
                        for (int i = 0; i < fragment.items.size(); i++) {
                            MediaFlags flags = fragment.items.get(i);
                            flags.selected = true;
                        }
                        fragment.adapter.notifyDataSetChanged();
                        fragment.updateActionBar();
                    }
                    return true;
                }
            });
            popupMenu.show();
            return;
        }
        ActionSheet sa = new ActionSheet(fragment.activity);
        // Picks the plural or singular confirmation text by count; for example, a count of 3 takes
        // the plural string with "3" formatted in.
        String message = fragment.selectedCount > 1
                ? String.format(fragment.activity.getString(StringRes.confirmDeleteSItems), ProtocolUtils.appendIntAndString(new StringBuilder(), fragment.selectedCount, ""))
                : String.format(fragment.activity.getString(StringRes.confirmDeleteSItem), ProtocolUtils.appendIntAndString(new StringBuilder(), fragment.selectedCount, ""));
        sa.addMessage(message);
        sa.addOkButton(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletion runs only after the user confirms with OK.
                MediaGridDialog.deleteSelected(fragment);
            }
        });
        sa.show();
    }
}
