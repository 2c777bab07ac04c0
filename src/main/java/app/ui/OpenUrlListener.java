/*
 * Starts a view intent for the stored address when the view is clicked.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the given address.
 */
public final class OpenUrlListener implements View.OnClickListener {

    public final Activity activity;
    public final String url;

    public OpenUrlListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onClick(View view) {
        // When no installed app handles the address, startActivity throws
        // ActivityNotFoundException.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
    }
}
