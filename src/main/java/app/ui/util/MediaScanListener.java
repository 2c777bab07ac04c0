package app.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan callback that deletes the scanned entry from the content resolver as soon as the scan
 * completes.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;

    public MediaScanListener(Context context) {
        this.context = context;
    }

    @Override
    public void onScanCompleted(String pathName, Uri uri) {
        // A failed scan, such as one of a file already deleted, reports no uri and leaves nothing
        // to delete.
        if (uri == null) {
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        // The uri is passed through as given. A null selection deletes whatever the uri addresses.
        contentResolver.delete(uri, null, null);
    }
}
