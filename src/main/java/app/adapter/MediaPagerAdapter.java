/*
 * Builds one ViewPager page per MediaFlags item and picks a view for it by MIME type. A GIF goes
 * to a GIFView. Another image shows a clock placeholder while a BitmapLoadTask thread decodes it,
 * and BitmapSetTask later shows the result on the UI thread using this adapter's activity and
 * clickListener. Video and audio show a thumbnail with a play button that opens
 * VideoPlayerFragment through the host FragmentManager. The inflated page root is both the view
 * added to the container and the key object that ViewPager hands back.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res.ViewIds;
import app.model.MediaFlags;
import app.photopicker.VideoPlayerFragment;
import com.pelvitec.selfievideorecorder.R;
import app.res2.LayoutRes;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import app.helper.AppUtils;
import app.media.MediaUtils;

import com.desasdk.media.views.GIFView;
import com.desasdk.media.views.PinchImageView;

import java.util.ArrayList;

public class MediaPagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<MediaFlags> items;
    /**
     * Also read by BitmapSetTask, which attaches it again once a decoded bitmap is shown.
     */
    public OnClickListener clickListener;
    public OnTouchListener touchListener;
    public LayoutInflater inflater;
    public FragmentManager host;

    public MediaPagerAdapter(Activity activity, ArrayList<MediaFlags> items, OnClickListener clickListener, OnTouchListener touchListener, FragmentManager host) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
        // The inflater is fetched once here and reused for every page.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.host = host;
    }

    // Number of pages
    @Override
    public int getCount() {
        return items.size();

    }

    // Whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the key, so identity comparison is
        // enough.
        return view == object;

    }

    // Creates the page for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated without attaching and is added to the container explicitly at the
        // end of instantiateItem.
        View root = inflater.inflate(LayoutRes.item_library_slide, container, false);
        PinchImageView imageView = (PinchImageView) root.findViewById(ViewIds.iv);
        GIFView gifView = (GIFView) root.findViewById(ViewIds.gifView);
        ImageView ivPlay = (ImageView) root.findViewById(ViewIds.ivPlay);

        // The still-image click listener and the GIF touch listener are set on every page,
        // whichever view ends up visible.
        imageView.setOnClickListener(clickListener);
        gifView.setOnTouchListener(touchListener);

        // Each branch below sets all three views' visibility itself, because a recycled layout is
        // not involved but the layout's default visibility is not relied on. A type that is not
        // image, video or audio keeps the layout defaults and loads nothing, yet the page is still
        // added.
        final MediaFlags media = items.get(position);

        //Display the image in ImageView
        if (MediaUtils.getMimeType(media.file).startsWith("image")) {

            //Check for gif
            if (media.file.getPath().endsWith(".gif")) {
                imageView.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);

                // The GIF test is a case-sensitive suffix check, so "a.GIF" takes the decoded
                // still-image path instead.
                gifView.loadGif(media.file.getPath());
            } else {
                imageView.setVisibility(View.VISIBLE);
                gifView.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);

                // The clock drawable stays visible until BitmapSetTask replaces it with the bitmap
                // or the broken-link drawable.
                imageView.setImageResource(R.drawable.ic_xxl_clock_gray_padding_20);

                // Decoding runs on a plain new thread per page, so paging through N images starts
                // N threads.
                new Thread(new BitmapLoadTask(this, media, imageView)).start();
            }
        }
        //Check for video
        else if (MediaUtils.getMimeType(media.file).startsWith("video")) {
            imageView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);

            // The thumbnail cache key comes from MediaUtils.getThumbnailKey on the file path, and
            // the final false is passed as the helper's flag.
            MediaUtils.loadVideoThumbnail(activity, MediaUtils.getThumbnailKey(media.file.getPath()), media.file.getPath(), imageView, false);

            ivPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player opens only when AppUtils.canShowDialog allows it for this tag.
                    // The same simple class name is then used as the tag when showing, so the
                    // check and the shown fragment match.
                    if (AppUtils.canShowDialog(host, VideoPlayerFragment.class.getSimpleName())) {
                        VideoPlayerFragment fragment = new VideoPlayerFragment(media.file.getPath());
                        fragment.show(host, VideoPlayerFragment.class.getSimpleName());
                    }
                }
            });
        }
        //Check for audio
        else if (MediaUtils.getMimeType(media.file).startsWith("audio")) {

            imageView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);

            // Audio uses the audio thumbnail helper instead of the video one, but plays through the
            // same VideoPlayerFragment.
            MediaUtils.loadAudioThumbnail(activity, MediaUtils.getThumbnailKey(media.file.getPath()), media.file.getPath(), imageView, false);

            ivPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtils.canShowDialog(host, VideoPlayerFragment.class.getSimpleName())) {
                        VideoPlayerFragment fragment = new VideoPlayerFragment(media.file.getPath());
                        fragment.show(host, VideoPlayerFragment.class.getSimpleName());
                    }
                }
            });
        }

        // Without this addView the returned key would have no view in the pager.
        container.addView(root);
        return root;

    }

    // Removes the page for the given position
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the inflated page root to be a RelativeLayout, or a ClassCastException
        // is thrown here.
        container.removeView((RelativeLayout) object);

    }

}
