/*
 * Handles a tap on the theme dialog's light option: it saves the owner's precomputed light color
 * and theme value 1, then restyles everything through the owner's applyTheme.
 */
package app.ui.dialog;

import android.view.View;

import app.helper.AppUtils;

public class LightThemeClickListener implements View.OnClickListener {
    public final ThemeDialogFragment owner;

    public LightThemeClickListener(ThemeDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.savePrefInt(owner.activity, "appColor", owner.lightThemeColor);
        AppUtils.savePrefInt(owner.activity, "appTheme", 1); // Light theme
        owner.applyTheme();
    }
}
