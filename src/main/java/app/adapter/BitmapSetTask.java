/*
 * Runs on the UI thread once BitmapLoadTask has decoded a page, showing the bitmap in that task's
 * PinchImageView with the adapter's click listener, or the broken-link drawable when decoding
 * returned null.
 */
package app.adapter;

import android.graphics.Bitmap;

import com.pelvitec.selfievideorecorder.R;

public class BitmapSetTask implements Runnable {

    public final BitmapLoadTask loadTask;
    public final Bitmap bitmap;

    public BitmapSetTask(BitmapLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            loadTask.imageView.setImageBitmap(bitmap);
            loadTask.imageView.setOnClickListener(loadTask.adapter.clickListener);
        } else loadTask.imageView.setImageResource(R.drawable.ic_xxl_link_broken_gray_padding_20);
    }

}
