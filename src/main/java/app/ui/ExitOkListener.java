/*
 * Finishes the activity it was built with when the view is clicked, closing that screen.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * The exit question's OK: closes the activity.
 */
public final class ExitOkListener implements View.OnClickListener {

    public final Activity activity;

    public ExitOkListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
