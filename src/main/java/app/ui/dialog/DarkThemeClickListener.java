/*
 * Handles a tap on the theme dialog's dark option: it saves the owner's precomputed dark color and
 * theme value 2, then restyles everything through the owner's applyTheme.
 */
package app.ui.dialog;

import android.view.View;

import app.helper.AppUtils;

public class DarkThemeClickListener implements View.OnClickListener {
    public final ThemeDialogFragment owner;

    public DarkThemeClickListener(ThemeDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.savePrefInt(owner.activity, "appColor", owner.darkThemeColor);
        AppUtils.savePrefInt(owner.activity, "appTheme", 2); // Dark theme
        owner.applyTheme();
    }
}
