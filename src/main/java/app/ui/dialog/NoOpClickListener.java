/*
 * Does nothing on click, and its constructor ignores the fragment passed in.
 */
package app.ui.dialog;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    public NoOpClickListener(PermissionDialogFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
