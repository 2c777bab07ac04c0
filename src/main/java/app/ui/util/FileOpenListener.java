package app.ui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.FileUriExposedException;
import android.os.StrictMode;
import android.view.View;

import app.helper.AppUtils;
import app.res2.StringRes;

import java.io.File;
import java.lang.reflect.Method;

public final class FileOpenListener implements View.OnClickListener {
    public final File file;
    public final Activity activity;
    public final String mimeType;

    public FileOpenListener(File file, String mimeType, Activity activity) {
        this.file = file;
        this.mimeType = mimeType;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method disableDeathOnFileUriExposure = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                disableDeathOnFileUriExposure.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI is built by concatenation, with the path percent-encoded except for its slashes.
        intent.setDataAndType(Uri.parse(new StringBuilder("file://")
                .append(Uri.encode(file.getPath(), "/"))
                .toString()), mimeType);
        try {
            // Request code 2 is fixed. If no app handles this MIME type, a toast is shown instead
            // of a crash.
            activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException | FileUriExposedException e2) {
            AppUtils.showShortToast(activity, activity.getString(StringRes.cannotOpenFile));
        }
    }
}
