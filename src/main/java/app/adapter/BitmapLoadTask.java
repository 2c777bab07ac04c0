package app.adapter;

import android.graphics.Bitmap;

import app.media.MediaUtils;
import app.helper.AppUtils;
import app.model.MediaFlags;

import com.desasdk.media.views.PinchImageView;

/**
 * Decodes one page's bitmap off the UI thread, sized by the screen width AppUtils.getScreenWidth returns for the
 * activity, then hands it to BitmapSetTask on the UI thread.
 */
public class BitmapLoadTask implements Runnable {

    public final MediaPagerAdapter adapter;
    public final MediaFlags media;
    public final PinchImageView imageView;

    @Override
    public void run() {
        Bitmap bitmap = MediaUtils.decodeScaledBitmap(media.file.getPath(), AppUtils.getScreenWidth(adapter.activity));
        // Views may only be touched on the UI thread, so the bitmap, possibly null, is passed over
        // rather than set here.
        adapter.activity.runOnUiThread(new BitmapSetTask(this, bitmap));
    }

    public BitmapLoadTask(MediaPagerAdapter adapter, MediaFlags media, PinchImageView imageView) {
        this.adapter = adapter;
        this.media = media;
        this.imageView = imageView;
    }

}
