/*
 * Header back button for the photo editor: it plays the fadeInView effect on the tapped view, then
 * dismisses the editor, which also fires its dismiss callback.
 */
package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DismissClickListener3 implements View.OnClickListener {

    public final PhotoEditorDialogFragment owner;

    public DismissClickListener3(PhotoEditorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        owner.dismiss();
    }
}
