/*
 * Shows one image full screen in a dialog. The image is either a remote URL loaded through Picasso
 * or a local file, with GIFs going to a GIFView and other files to a pinch-zoom view filled by a
 * background loader. A header with the file name and a footer with share, info and delete actions
 * can be hidden by tapping. imageUrl, splitFooter, position and deleteListener are not constructor
 * arguments, so they must be assigned before the framework calls onCreateDialog.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.desasdk.media.views.GIFView;
import com.desasdk.media.views.PinchImageView;
import com.google.android.gms.ads.AdView;

import java.io.File;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import app.ui.dialog2.ActionSheet;
import android.text.TextUtils;

public class PhotoBrowserDialog extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    /**
     * Remote image address; when empty or null the local file is used instead, both for display
     * and for sharing.
     */
    public String imageUrl;
    public Dialog dialog;
    public Activity activity;
    /**
     * Index of this item in the gallery list, -1 until set; the delete path uses it as a list
     * index, so it must be set whenever deleteListener is.
     */
    public int position = -1;
    public DeleteListener deleteListener;
    public File file;
    public RelativeLayout header;
    public LinearLayout footer;
    /**
     * Only read when file is non-null: true sets the footer weight sum to 2, false leaves the
     * layout's own value.
     */
    public boolean splitFooter = false;
    public PinchImageView imageView;
    public GIFView gifView;
    public ImageView backButton;
    public long lastTouchTime = 0L;

    public PhotoBrowserDialog(File file) {
        this.file = file;
    }

    @Override
    public void onStart() {
        // dialog is assigned in onCreateDialog, which the fragment runs before onStart, so it is
        // non-null here.
        AdView adView = dialog.findViewById(R.id.adView);
        AppUtils.loadBannerAd(activity, adView);
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(R.layout.dialog_photo_browser);
        dialog.show();

        header = dialog.findViewById(R.id.header);
        footer = dialog.findViewById(R.id.footer);
        imageView = dialog.findViewById(R.id.iv);
        gifView = dialog.findViewById(R.id.gifView);
        TextView titleView = dialog.findViewById(R.id.tvTitle);
        backButton = dialog.findViewById(R.id.ivLeft);

        // The title is the text after the last '/': "/sdcard/DCIM/a.jpg" gives "a.jpg", and a path
        // with no '/' is kept whole because lastIndexOf returns -1.
        String path = imageUrl;
        if (TextUtils.isEmpty(imageUrl))
            path = file.getPath();
        path = path.substring(path.lastIndexOf('/') + 1);
        titleView.setText(path);

        // With no local file the weight sum becomes 1; the weights decide how the footer actions
        // share its width.
        if (file == null)
            footer.setWeightSum(1);
        else if (splitFooter)
            footer.setWeightSum(2);

        header.setBackgroundColor(AppUtils.getThemeColor(activity, R.attr.crystalBlur));

        if (!TextUtils.isEmpty(imageUrl)) {
            Activity activity = this.activity;
            String imageUrl = this.imageUrl;
            PinchImageView itemView = imageView;
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(activity).load(TextUtils.isEmpty(imageUrl) ? "" : imageUrl);
            request.placeholder(R.drawable.ic_xxl_clock_gray_padding_20);
            request.error(R.drawable.ic_xxl_link_broken_gray_padding_20);
            // Tagging with the activity groups this request with the activity's others for
            // Picasso's pause, resume or cancel by tag.
            request.tag(activity);
            request.into(itemView, null);
        } else {
            if (!file.getPath().endsWith(".gif")) {
                // The clock placeholder is shown first, then DetailThumbnailLoader runs on a
                // separate thread with this dialog.
                imageView.setImageResource(R.drawable.ic_xxl_clock_gray_padding_20);
                new Thread(new DetailThumbnailLoader(PhotoBrowserDialog.this)).start();
            } else {
                imageView.setVisibility(View.GONE);
                gifView.setVisibility(View.VISIBLE);
                gifView.loadGif(file.getPath());
            }
        }

        backButton.setOnClickListener(this);
        dialog.findViewById(R.id.layoutShare).setOnClickListener(this);
        dialog.findViewById(R.id.layoutInfo).setOnClickListener(this);
        dialog.findViewById(R.id.layoutDelete).setOnClickListener(this);

        // The GIF view toggles the controls through ToggleTouchListener, while the pinch view gets
        // ControlsToggleListener2 as a click listener.
        gifView.setOnTouchListener(new ToggleTouchListener());
        imageView.setOnClickListener(new ControlsToggleListener2(this));

        return dialog;
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);

        if (v.getId() == R.id.ivLeft) {
            dismiss();

        } else if (v.getId() == R.id.layoutShare) {
            // Local files are shared through AppUtils; a remote image is shared as its URL in a
            // plain-text ACTION_SEND intent.
            if (TextUtils.isEmpty(imageUrl))
                AppUtils.shareFile(activity, file);
            else {
                Context context = activity;
                String url = imageUrl;
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                context.startActivity(sendIntent);
            }

        } else if (v.getId() == R.id.layoutInfo) {
            AppUtils.showFileInfoDialog(activity, file);

        } else if (v.getId() == R.id.layoutDelete) {
            ActionSheet actionSheet = new ActionSheet(this.activity);
            actionSheet.addMessage(getString(R.string.confirmDeleteItem));
            actionSheet.addOkButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delete file from disk
                    AppUtils.deleteRecursively(file);

                    // Rescanning after deletion lets the media store drop the removed file.
                    AppUtils.scanFileWithMediaScanner(activity, file);

                    if (deleteListener != null) {
                        // The cast requires deleteListener to be a WindowCallbackHolder, and
                        // position must be a valid index in its gallery list; remove(int) removes
                        // by index, then notifyDataSetChanged redraws the gallery.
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
     * Marker type with no methods; the delete path only uses it to carry a WindowCallbackHolder.
     */
    public interface DeleteListener {
    }

    /**
     * A press counts as a tap when ACTION_UP comes at most 100 ms after ACTION_DOWN: down at 5000
     * and up at 5080 toggles, up at 5150 does not. Returning false leaves the event unconsumed.
     */
    public class ToggleTouchListener implements View.OnTouchListener {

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
