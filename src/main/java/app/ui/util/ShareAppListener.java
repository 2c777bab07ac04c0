/*
 * On click, sends a plain-text share intent whose text is the store listing address built from
 * this activity's package name, wrapped in a chooser titled with the shareApp string.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.res2.StringRes;

/**
 * Shares this app's store page as text through the share chooser.
 */
public final class ShareAppListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser makes the system show the list of apps rather than use a default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(StringRes.shareApp)));
    }

    public ShareAppListener(Activity activity) {
        this.activity = activity;
    }
}
