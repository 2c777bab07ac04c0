/*
 * Shows a full-screen pager over a list of cached photos, starting at a given index. The header
 * holds a back button and a position title; the footer holds select and info actions.
 * onCreateDialog fills the title and select state for the starting photo, then wires the pager
 * adapter, page changes and clicks. PageChangeListener keeps position and the header current as
 * the user swipes. Select passes the current photo to the selection listener's adapter and closes
 * the dialog, and the touch listener toggles the header and footer on short taps.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.util.List;

import com.pelvitec.selfievideorecorder.R;
import app.cache.model.CacheEntry;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.ui.pager.DepthPageTransformer;
import androidx.fragment.app.DialogFragment;
import photopicker.ui.SelectCallbackImpl;
import photopicker.ui.SlidePagerAdapter;

public class PhotoBrowserFragment extends DialogFragment implements View.OnClickListener {
    /**
     * The select action casts this callback to SelectCallbackImpl, so callers must pass that type.
     */
    public static interface SelectionListener {
    }

    public ViewPager pager;
    public List<CacheEntry> photos;
    /**
     * Index of the photo on screen. It starts at the constructor value, is updated by
     * PageChangeListener, and tells onClick which photo to select or describe.
     */
    public int position;

    public Activity activity;
    public Dialog dialog;

    public SlidePagerAdapter adapter;

    public RelativeLayout header;
    public LinearLayout footer;
    public ImageView backButton;
    public ImageView selectButton;
    public TextView titleView;
    public TextView selectLabel;

    public SelectionListener selectionListener;

    /**
     * Event time of the last ACTION_DOWN, in milliseconds, used to tell a tap from a longer touch.
     */
    public long lastTouchTime = 0;

    public PhotoBrowserFragment(List<CacheEntry> files, int position, SelectionListener selectionCallback) {
        this.photos = files;
        this.position = position;
        this.selectionListener = selectionCallback;
    }

    @Override
    public void onStart() {
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(R.id.adView));
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(R.layout.photo_picker_dialog_photo_browser);
        dialog.show();

        header = (RelativeLayout) dialog.findViewById(R.id.header);
        footer = (LinearLayout) dialog.findViewById(R.id.footer);

        backButton = (ImageView) dialog.findViewById(R.id.ivLeft);
        selectButton = (ImageView) dialog.findViewById(R.id.ivSelect);

        titleView = (TextView) dialog.findViewById(R.id.tvTitle);
        selectLabel = (TextView) dialog.findViewById(R.id.tvSelect);

        pager = (ViewPager) dialog.findViewById(R.id.viewPager);

        header.setBackgroundColor(AppUtils.getThemeColor(activity, R.attr.crystalBlur));
        backButton.setImageResource(R.drawable.ic_back);

        // The title is one-based, so position 0 of 4 photos shows "1/4".
        titleView.setText((position + 1) + "/" + photos.size());
        // A photo that is already selected is offered deselect instead.
        selectLabel.setText(getString(photos.get(position).selected ? R.string.deselect : R.string.select));
        selectButton.setImageResource(photos.get(position).selected ? R.drawable.ic_cancel : R.drawable.ic_done);

        adapter = new SlidePagerAdapter(activity, photos, new ControlsToggleListener(this), new ControlsTouchListener(null));
        pager.setAdapter(adapter);
        // The starting page is set before the page listener is added, so this first selection does
        // not pass through PageChangeListener and the header values set above stay.
        pager.setCurrentItem(position);
        pager.setOffscreenPageLimit(0);
        pager.setPageTransformer(true, new DepthPageTransformer());

        dialog.findViewById(R.id.layoutSelect).setOnClickListener(this);
        dialog.findViewById(R.id.layoutInfo).setOnClickListener(this);

        pager.addOnPageChangeListener(new PageChangeListener(this));

        dialog.findViewById(R.id.ivLeft).setOnClickListener(this);
        return dialog;
    }

    /**
     * Times each touch from down to up and toggles the header and footer when the up comes within
     * 100 ms. Unlike ControlsToggleListener, it also fades the footer in. It always returns false,
     * so the touch still reaches the view's other handlers.
     */
    public class ControlsTouchListener implements View.OnTouchListener {

        public ControlsTouchListener(ControlsToggleListener controlsToggleListener) {
        }

        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchTime = arg1.getEventTime();
                break;
            }
            // For example, a down at 1000 ms and an up at 1080 ms is 80 ms apart, so the controls
            // toggle; an up at 1150 ms does nothing.
            case MotionEvent.ACTION_UP: {
                // a short tap toggles the header and footer
                if (arg1.getEventTime() - lastTouchTime <= 100) {
                    if (header.getVisibility() == View.VISIBLE) {
                        header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                        header.setVisibility(View.GONE);
                        footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                        footer.setVisibility(View.GONE);
                    } else {
                        header.setVisibility(View.VISIBLE);
                        header.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                        footer.setVisibility(View.VISIBLE);
                        footer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                    }
                }
            }
            }
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);

        // Clicks on the back icon, the select area and the info area all arrive here and are told
        // apart by view id.
        if (v.getId() == R.id.ivLeft) {
            dismiss();
        } else if (v.getId() == R.id.layoutSelect) {
            ((SelectCallbackImpl) selectionListener).adapter.updateSelection(((SelectCallbackImpl) selectionListener).adapter.items.get(position));
            dismiss();
        } else if (v.getId() == R.id.layoutInfo) {
            // Info reads the photo at the current position, so after a swipe it describes the page
            // on screen.
            AppUtils.showFileInfoDialog(activity, photos.get(position).file);
        }

    }
}
