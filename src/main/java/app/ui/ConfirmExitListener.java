/*
 * A click handler that turns off the exit-confirmation preference and then closes the activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import app.helper.AppUtils;

public final class ConfirmExitListener implements View.OnClickListener {

    public final Activity activity;

    public ConfirmExitListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // The pref is written before finish() so that the next launch reads confirmExit as false.
        AppUtils.savePrefBoolean(this.activity, "confirmExit", false);
        this.activity.finish();
    }
}
