/*
 * Makes a cached thumbnail for an audio file. It gets the bitmap on the thread that runs this
 * task, then goes through the UI thread to start a second thread that writes it to the cache
 * folder as name.jpg. Back on the UI thread it frees the bitmap and loads file into the view with
 * ImageLoader, center-cropped or not according to centerCrop.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public final class CenterCropSaveTask implements Runnable {

    public final String path;
    public final File file;
    public final String name;
    public final ImageView view;
    public final Activity activity;
    public final boolean centerCrop;

    public CenterCropSaveTask(Activity activity, String path, String name, boolean centerCrop, File file, ImageView view) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.centerCrop = centerCrop;
        this.file = file;
        this.view = view;
    }

    @Override
    public void run() {
        // There is no null check here, unlike the other save tasks, so this flow expects
        // MediaUtils.getAudioThumbnail to return a bitmap.
        final Bitmap bitmap = MediaUtils.getAudioThumbnail(activity, path);
        // The write starts only after this UI-thread hop, so the save always runs on its own new
        // thread rather than the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Written to the folder from MediaUtils.getCacheDir as name.jpg; the same name
                        // overwrites an earlier save.
                        MediaUtils.saveBitmap(MediaUtils.getCacheDir(activity), name + ".jpg", bitmap);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The bitmap is recycled only after saveBitmap has returned. The
                                // view is then filled by Picasso from file, not from this bitmap.
                                bitmap.recycle();
                                if (centerCrop) ImageLoader.loadFileCenterCrop(activity, file, view, true);
                                else ImageLoader.loadFile(activity, file, view, true);
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
