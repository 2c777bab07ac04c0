/*
 * Makes a downscaled copy of an image for a thumbnail. It decodes to about one third of the screen
 * width, saves the result as name.jpg in the cache folder on a separate thread, then on the UI
 * thread recycles the bitmap and loads file without center-crop. A failed decode shows the
 * broken-link icon instead.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ui.DimenRes;
import app.helper.AppUtils;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;

public final class ThumbnailSaveTask implements Runnable {

    public final String path;
    public final File file;
    public final String name;
    public final ImageView view;
    public final Activity activity;

    public ThumbnailSaveTask(Activity activity, String path, String name, File file, ImageView view) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.file = file;
        this.view = view;
    }

    @Override
    public void run() {
        // The target width removes four paddings and splits what is left into thirds. For example,
        // a 1080 px screen with an 8 px paddingNormal gives padding 32 and a width of (1080 - 32)
        // / 3 = 349 after integer division.
        final int padding = activity.getResources().getDimensionPixelSize(DimenRes.paddingNormal) * 4;
        final Bitmap bitmap = MediaUtils.decodeScaledBitmap(path, (AppUtils.getScreenWidth(activity) - padding) / 3);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MediaUtils.saveBitmap(MediaUtils.getCacheDir(activity), name + ".jpg", bitmap);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bitmap.recycle();
                                    // Unlike the other save tasks, this one always uses plain
                                    // loadFile with placeholders and never center-crops.
                                    ImageLoader.loadFile(activity, file, view, true);
                                }
                            });
                        }
                    }).start();
                } else view.setImageResource(R.drawable.ic_xxl_link_broken_gray_padding_20);
            }
        });
    }
}
