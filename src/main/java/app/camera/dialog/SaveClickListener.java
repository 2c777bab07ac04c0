/*
 * Saves the filtered photo from the editor's GL view as a JPEG. A non-cancelable loading dialog is
 * shown while the GL view delivers a bitmap to a callback. A background thread then writes that
 * bitmap to a timestamped file in the saved location. The result goes back to the UI thread, which
 * closes the loader and either scans the file and opens it in PhotoBrowserDialog or shows a
 * storage error toast.
 */
package app.camera.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.desasdk.camera.views.ImageGLSurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.helper.AppUtils;
import app.photopicker.PhotoBrowserDialog;
import app.ui.dialog2.LoadingDialog;

public class SaveClickListener implements View.OnClickListener {

    public final PhotoEditorDialogFragment owner;

    public SaveClickListener(PhotoEditorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);

        final LoadingDialog loading = new LoadingDialog(owner.activity);
        loading.cancelable = false;
        loading.show();

        owner.glView.getResultBitmap(new ImageGLSurfaceView.BitmapResultCallback() {
            @Override
            public void onBitmapResult(final Bitmap bitmap) {
                // Compression and file writing run on a new thread, so they stay off the thread
                // that delivered the bitmap.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // path stays null unless ensureExternalDirectory returns true, the bitmap
                        // is non-null and compress reports success; on the UI side, null means
                        // failure.
                        String path = null;
                        if (AppUtils.ensureExternalDirectory(AppUtils.getSavedLocationName(owner.activity))) {
                            if (bitmap != null) {
                                File resultFile = AppUtils.createTimestampedFile(AppUtils.getSavedLocation(owner.activity), "jpg");
                                try {
                                    FileOutputStream out = new FileOutputStream(resultFile);
                                    // Quality 100 is the highest JPEG quality setting.
                                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.close();
                                    if (written) {
                                        path = resultFile.getPath();
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Copied into a final local so the inner Runnable can capture it.
                        final String savedPath = path;
                        owner.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loader is dismissed in both outcomes, before anything else
                                // is shown.
                                loading.dismiss();
                                if (savedPath != null) {
                                    AppUtils.scanMediaFile(owner.activity, new File(savedPath));
                                    if (AppUtils.canShowDialog(owner.getFragmentManager(), PhotoBrowserDialog.class.getSimpleName())) {
                                        new PhotoBrowserDialog(new File(savedPath)).show(owner.getFragmentManager(), PhotoBrowserDialog.class.getSimpleName());
                                    }
                                } else {
                                    AppUtils.showStorageErrorToast(owner.activity);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
