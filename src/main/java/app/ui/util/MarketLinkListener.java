package app.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, using the installed package name.
 */
public final class MarketLinkListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public void onClick(View view) {
        // Tries the market: scheme first. With no store app installed, it falls back to the web
        // URL.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This fallback has no catch, so it throws if nothing can handle https either.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=")
                    .append(activity.getPackageName())
                    .toString())));
        }
    }

    public MarketLinkListener(Activity activity) {
        this.activity = activity;
    }
}
