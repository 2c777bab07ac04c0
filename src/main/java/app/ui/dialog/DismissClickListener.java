/*
 * Closes the owning theme dialog on tap, after running the app's fade-in effect on the tapped
 * view.
 */
package app.ui.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DismissClickListener implements View.OnClickListener {
    public final ThemeDialogFragment themeDialog;

    public DismissClickListener(ThemeDialogFragment owner) {
        this.themeDialog = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        themeDialog.dismiss();
    }
}
