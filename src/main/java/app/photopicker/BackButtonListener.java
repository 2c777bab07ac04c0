/*
 * Handles the file browser's header back button. At the root folder it closes the dialog; anywhere
 * else it loads the parent of the current folder.
 */
package app.photopicker;

import android.view.View;

import app.helper.AppUtils;

public class BackButtonListener implements View.OnClickListener {

    public final FileBrowserFragment owner;

    public BackButtonListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);

        if (owner.currentFolder.getPath().equals(owner.rootPath)) {
            owner.dismiss();
        } else {
            owner.loadFolder(owner.currentFolder.getParentFile());
        }

    }
}
