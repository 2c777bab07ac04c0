/*
 * A click handler that checks for an active network before it starts a DevIdFetcher on a new
 * thread.
 */
package app.ui;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.helper.AppUtils;
import app.res2.StringRes;

public final class NetworkCheckListener implements View.OnClickListener {

    public final Activity activity;

    public NetworkCheckListener(Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Activity activity = this.activity;
        // "connectivity" is the service name of ConnectivityManager. getActiveNetworkInfo returns
        // null when no network is active.
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo();
        // A network that is still connecting also counts. With no network, only the internet error
        // toast is shown and no thread starts.
        if (info != null && info.isConnectedOrConnecting()) {
            new Thread(new DevIdFetcher(activity)).start();
        } else {
            AppUtils.showLongToast(activity, activity.getString(StringRes.errorInternet));
        }
    }
}
