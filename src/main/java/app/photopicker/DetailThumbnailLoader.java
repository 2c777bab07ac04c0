/*
 * Decodes the PhotoBrowserDialog's file off the UI thread, scaled against the screen width, then
 * posts the result to the dialog's image view on the UI thread.
 */
package app.photopicker;

import android.graphics.Bitmap;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import app.media.MediaUtils;

public class DetailThumbnailLoader implements Runnable {
    public final PhotoBrowserDialog detailFragment;

    public DetailThumbnailLoader(PhotoBrowserDialog detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void run() {
        final Bitmap source = MediaUtils.decodeScaledBitmap(detailFragment.file.getPath(), AppUtils.getScreenWidth(detailFragment.activity));
        detailFragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result from the decode shows a broken-link placeholder instead of an
                // image.
                if (source != null) {
                    detailFragment.imageView.setImageBitmap(source);
                } else
                    detailFragment.imageView.setImageResource(R.drawable
                            .ic_xxl_link_broken_gray_padding_20);
            }
        });
    }
}
