/*
 * Feeds a ViewPager with one full-page view per CacheEntry, using a GIF view for .gif paths and a
 * pinch-zoom image view for everything else. A still image shows a placeholder at once while a new
 * background thread decodes a bitmap scaled to the screen width. It then posts back to the UI
 * thread to show the bitmap, or a broken-link icon. Pages are added to the container when created
 * and removed when destroyed, and the page view itself serves as the key object.
 */
package photopicker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelvitec.selfievideorecorder.R;
import app.cache.model.CacheEntry;
import app.media.MediaUtils;

import androidx.viewpager.widget.PagerAdapter;

import com.desasdk.media.views.GIFView;
import com.desasdk.media.views.PinchImageView;

import java.util.List;
import app.helper.AppUtils;

public class SlidePagerAdapter extends PagerAdapter {
    
    public Activity activity;
    public List<CacheEntry> photos;
    
    /**
     * Set on the image view only after a bitmap loads, so placeholder and broken-link pages ignore
     * clicks.
     */
    public View.OnClickListener clickListener; 
    /**
     * Given only to the GIF view.
     */
    public View.OnTouchListener touchListener;
    
    public LayoutInflater inflater;

    public SlidePagerAdapter(
                Activity activity, 
                List<CacheEntry> photos, 
                View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        this.activity = activity;
        this.photos = photos;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.item_library_slide, container, false);
        PinchImageView imageView = (PinchImageView) itemView.findViewById(R.id.iv);
        GIFView gifView = (GIFView) itemView.findViewById(R.id.gifView);
        gifView.setOnTouchListener(touchListener);
        
        CacheEntry entry = photos.get(position);

        // check if gif
        if (!entry.file.getPath().endsWith(".gif")) {
            // Only a lowercase .gif suffix takes the GIF branch; photo.GIF, for example, is
            // decoded as a still bitmap.
            gifView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_xxl_clock_gray_padding_20);
            // Each page creation starts its own thread, and the placeholder set above stays until
            // that thread posts back.
            new Thread(new LoadImageTask(this, entry, imageView)).start();
        } else {

            // gif
            imageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            gifView.loadGif(entry.file.getPath());
        }
        
        // PagerAdapter leaves adding the page to the adapter, so it must happen here before
        // returning.
        container.addView(itemView);
        return itemView;
    }
    
    public static class LoadImageTask implements Runnable {
        public final SlidePagerAdapter adapter;
        public final CacheEntry entry;
        public final PinchImageView imageView;

        public LoadImageTask(SlidePagerAdapter adapter, CacheEntry entry, PinchImageView imageView) {
            this.adapter = adapter;
            this.entry = entry;
            this.imageView = imageView;
        }
        
        @Override
        public void run() {
            // load a scaled version of the original bitmap
            Bitmap bitmap = MediaUtils.decodeScaledBitmap(entry.file.getPath(), AppUtils.getScreenWidth(adapter.activity));
            // Views may only be changed on the UI thread, so the result is posted there.
            adapter.activity.runOnUiThread(new ShowImageRunnable(this, bitmap));
        }

        public class ShowImageRunnable implements Runnable {
            public final LoadImageTask loadTask;
            public final Bitmap bitmap;

            public ShowImageRunnable(LoadImageTask loadTask, Bitmap bitmap) {
                this.loadTask = loadTask;
                this.bitmap = bitmap;
            }
            
            @Override
            public void run() {
                // A null bitmap means decoding failed; the broken-link icon is shown and no click
                // listener is set.
                if (bitmap != null) {
                    loadTask.imageView.setImageBitmap(bitmap);
                    loadTask.imageView.setOnClickListener(loadTask.adapter.clickListener);
                } else {
                    loadTask.imageView.setImageResource(R.drawable.ic_xxl_link_broken_gray_padding_20);
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated page root to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check matches a page to its
        // key.
        return view == object;
    }
    
}
