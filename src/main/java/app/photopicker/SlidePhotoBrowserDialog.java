/*
 * Pages through a list of media items in a full-screen dialog with a ViewPager, starting at the
 * given index. The shared position field follows the current page through PageChangeListener2 and
 * decides which item the share, info and delete actions act on, while the title shows it as
 * "n/total". Each page gets a ControlsClickListener and a SlideToggleTouchListener through the
 * adapter, and both hide or show the header and footer. Deleting removes the current file and,
 * with a delete listener, the entry at that index in the gallery list.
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

import java.io.File;
import java.util.ArrayList;

import com.pelvitec.selfievideorecorder.R;
import app.adapter.MediaPagerAdapter;
import app.helper.AppUtils;
import app.model.MediaFlags;
import app.ui.dialog2.ActionSheet;
import app.ui.pager.DepthPageTransformer;

public class SlidePhotoBrowserDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public RelativeLayout header;
    public LinearLayout footer;
    public TextView titleView;
    /**
     * Shared with the pager adapter; each element's file is what the footer actions use.
     */
    public ArrayList<MediaFlags> items;
    /**
     * Current page index, kept up to date by PageChangeListener2 once the pager is set up.
     */
    public int position;
    public Dialog dialog;
    public PhotoBrowserDialog.DeleteListener deleteListener;
    public Activity activity;
    public ImageView backButton;
    public MediaPagerAdapter adapter;
    public ViewPager pager;
    public long lastTouchTime = 0L;

    public SlidePhotoBrowserDialog(ArrayList<MediaFlags> items, int position, PhotoBrowserDialog.DeleteListener deleteListener) {
        this.items = items;
        this.position = position;
        this.deleteListener = deleteListener;
    }

    @Override
    public void onStart() {
        // dialog is created in onCreateDialog before the fragment reaches onStart.
        AdView adView = dialog.findViewById(R.id.adView);
        AppUtils.loadBannerAd(activity, adView);
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(R.layout.dialog_photo_browser_slide);
        dialog.show();

        header = dialog.findViewById(R.id.header);
        footer = dialog.findViewById(R.id.footer);
        backButton = dialog.findViewById(R.id.ivLeft);
        titleView = dialog.findViewById(R.id.tvTitle);
        pager = dialog.findViewById(R.id.viewPager);

        header.setBackgroundColor(AppUtils.getThemeColor(activity, R.attr.crystalBlur));
        backButton.setImageResource(R.drawable.ic_back);
        // Set here because the page listener is only added after setCurrentItem; position 2 of 10
        // items shows "3/10".
        titleView.setText((position + 1) + "/" + items.size());

        // The listeners are built against this dialog, so every page shares its header, footer and
        // lastTouchTime.
        adapter = new MediaPagerAdapter(activity, items, new ControlsClickListener(SlidePhotoBrowserDialog.this), new SlideToggleTouchListener(), getFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
        // ViewPager treats limits below 1 as its default of 1, so neighbouring pages are still
        // kept.
        pager.setOffscreenPageLimit(0);
        pager.setPageTransformer(true, new DepthPageTransformer());

        dialog.findViewById(R.id.layoutShare).setOnClickListener(this);
        dialog.findViewById(R.id.layoutInfo).setOnClickListener(this);
        dialog.findViewById(R.id.layoutDelete).setOnClickListener(this);

        pager.addOnPageChangeListener(new PageChangeListener2(SlidePhotoBrowserDialog.this));

        dialog.findViewById(R.id.ivLeft).setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);

        if (v.getId() == R.id.ivLeft) {
            dismiss();

        } else if (v.getId() == R.id.layoutShare) {
            AppUtils.shareFile(activity, items.get(position).file);

        } else if (v.getId() == R.id.layoutInfo) {
            // Info and delete use a new File built from the current item's path.
            File file = new File(items.get(position).file.getPath());
            AppUtils.showFileInfoDialog(activity, file);

        } else if (v.getId() == R.id.layoutDelete) {
            ActionSheet actionSheet = new ActionSheet(this.activity);
            actionSheet.addMessage(activity.getString(R.string.confirmDeleteItem));
            actionSheet.addOkButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delete file from disk
                    File file = new File(items.get(position).file.getPath());
                    AppUtils.deleteRecursively(file);

                    // Rescanning the deleted item's file lets the media store drop its entry.
                    AppUtils.scanFileWithMediaScanner(activity, items.get(position).file);

                    if (deleteListener != null) {
                        // position is the pager index and is used unchanged as an index in the
                        // gallery's list, so both lists must share the same order; the cast needs
                        // a WindowCallbackHolder.
                        int deletedPosition = position;
                        // the listener is the gallery's delete handler; update its list directly
                        WindowCallbackHolder handler = (WindowCallbackHolder) deleteListener;
                        handler.gallery.items.remove(deletedPosition);
                        handler.gallery.adapter.notifyDataSetChanged();
                    }

                    dismiss();
                }
            });
            actionSheet.show();
        }
    }

    /**
     * Toggles the controls when ACTION_UP follows ACTION_DOWN within 100 ms: 40 ms toggles, 120 ms
     * does not. It returns false so the page view still receives the gesture.
     */
    public class SlideToggleTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                lastTouchTime = motionEvent.getEventTime();
            } else if (action == MotionEvent.ACTION_UP) {
                long currentTime = motionEvent.getEventTime();
                // a short tap toggles the header and footer
                if (currentTime - lastTouchTime <= 100) {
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
            return false;
        }
    }
}
