/*
 * Handles the folder browser's up button: at the root it closes the dialog, and elsewhere it loads
 * the parent folder, matching the back-key handler.
 */
package app.photopicker;

import android.view.View;

import app.helper.AppUtils;

public class UpButtonListener implements View.OnClickListener {
    public final FolderDialog owner;

    public UpButtonListener(FolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);

        if (owner.currentFolder.getPath().equals(owner.rootPath)) {
            owner.dismiss();
        } else {
            owner.loadFolder(owner.currentFolder.getParentFile());
        }
    }
}
