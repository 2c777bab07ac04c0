/*
 * Makes a cached thumbnail for a video. It gets a frame bitmap on the calling thread, and on the
 * UI thread either starts a thread that saves it as name.jpg in the cache folder, or shows a
 * broken-link icon. After a save, the UI thread recycles the bitmap and loads file through
 * ImageLoader, center-cropped when centerCrop is set.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.pelvitec.selfievideorecorder.R;

import java.io.File;

public final class ImageSaveTask implements Runnable {

    public final String path;
    public final File file;
    public final String name;
    public final ImageView view;
    public final Activity activity;
    public final boolean centerCrop;

    public ImageSaveTask(Activity activity, String path, String name, boolean centerCrop, File file, ImageView view) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.centerCrop = centerCrop;
        this.file = file;
        this.view = view;
    }

    @Override
    public void run() {
        final Bitmap bitmap = MediaUtils.getVideoThumbnail(activity, path);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null thumbnail skips the save entirely, so nothing is written under name.
                if (bitmap != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Saved as name.jpg in the folder from MediaUtils.getCacheDir, on a separate
                            // thread so the UI thread is not blocked by the write.
                            MediaUtils.saveBitmap(MediaUtils.getCacheDir(activity), name + ".jpg", bitmap);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Recycling waits until the write has finished, since
                                    // saveBitmap still reads the bitmap on the worker thread.
                                    bitmap.recycle();
                                    if (centerCrop) ImageLoader.loadFileCenterCrop(activity, file, view, true);
                                    else ImageLoader.loadFile(activity, file, view, true);
                                }
                            });
                        }
                    }).start();
                } else {
                    // The black background sits behind the padded broken-link icon where the video
                    // frame would have been.
                    view.setImageResource(R.drawable.ic_xxl_link_broken_gray_padding_20);
                    view.setBackgroundColor(Color.BLACK);
                }
            }
        });
    }
}
