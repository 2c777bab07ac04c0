/*
 * Dialog that previews a photo file in an ImageGLSurfaceView using the filter configs of one
 * effect, and lets the user swap the photo or the effect and then save. onCreateDialog wires up
 * the views, but the first photo load waits until GlSurfaceCallback reports that the GL surface
 * exists. The right header button opens a photo picker in photo mode; otherwise it opens a menu to
 * change the effect or the photo. Each path updates the shared fields photoFile, effectId,
 * effectNames and displayIndex, then reloads through loadPhoto. Saving goes through
 * SaveClickListener, and dismissal notifies the OnDismissCallback.
 */
package app.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.desasdk.camera.views.ImageGLSurfaceView;
import com.google.android.gms.ads.AdView;

import java.io.File;

import com.pelvitec.selfievideorecorder.R;
import app.res.LayoutIds;
import app.helper.AppUtils;
import app.res.ViewIds;
import app.camera.effects.EffectPresets;
import app.camera.listener.OnDismissCallback;
import app.photopicker.dialog.PhotoPickerDialog;
import app.cache.model.CacheEntry;
import app.ui.util.ViewHelper;
import app.ui.dialog2.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PhotoEditorDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    //Back-end
    public Activity activity;
    public Dialog dialog;
    public OnDismissCallback dismissListener;
    /**
     * Filter configs for effectId taken from EffectPresets; they are replaced together with
     * effectId and displayIndex when the effect changes.
     */
    public String[] effectNames;
    /**
     * Position within effectNames; it is reset to 0 on each effect change.
     */
    public int displayIndex = 0;

    //configs
    public File photoFile;
    /**
     * Chooses both the right button's icon and what a tap on it does.
     */
    public boolean isPhotoMode;
    /**
     * Compared with the index returned by the effect picker, so it uses the same numbering as the
     * picker's list.
     */
    public int effectId;
    public int intensity;
    public String title;

    //Components
    public TextView titleView;
    public ImageView actionButton;
    public ImageGLSurfaceView glView;
    public LinearLayout effectsLayout;
    public SeekBar seekBar;

    public PhotoEditorDialogFragment(
            File photoFile,
            boolean isPhotoMode,
            int effectId,
            int intensity,
            String title,
            OnDismissCallback dismissListener
    ) {
        this.photoFile = photoFile;
        this.isPhotoMode = isPhotoMode;
        this.effectId = effectId;
        this.intensity = intensity;
        this.title = title;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onResume() {
        //Load ad
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(ViewIds.adView));
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutIds.dialog_photo_editor);
        dialog.show();

        //Preview
        titleView = (TextView) dialog.findViewById(ViewIds.tvTitle);
        actionButton = (ImageView) dialog.findViewById(ViewIds.ivRight2);
        glView = (ImageGLSurfaceView) dialog.findViewById(ViewIds.iv);
        effectsLayout = (LinearLayout) dialog.findViewById(ViewIds.layoutEffects);
        seekBar = (SeekBar) dialog.findViewById(ViewIds.seekBar);

        //Header with buttons
        ViewHelper.initHeaderWithButtons(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_back, new DismissClickListener3(this), R.drawable.ic_done, new SaveClickListener(this), title);

        //Right button icon
        if (isPhotoMode) {
            actionButton.setImageResource(R.drawable.ic_refresh);
        } else {
            actionButton.setImageResource(R.drawable.ic_magic_wand);
        }

        //Background
        AppUtils.applyBackgroundColor(activity, (View) dialog.findViewById(ViewIds.layoutParent));

        //Theme tint
        AppUtils.applyImageTint(activity, actionButton);
        AppUtils.tintSeekBar(activity, seekBar);

        // Set before the GL callback is registered below, so it is already in place when the first
        // loadPhoto runs.
        effectNames = EffectPresets.getFilterConfigs(effectId);

        //Init gl surface
        glView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // The first photo load happens only when this callback fires, not directly in this method.
        glView.setSurfaceCreatedCallback(new GlSurfaceCallback(this));

        // The fragment itself handles the right button; onClick checks the view id.
        actionButton.setOnClickListener(this);

        //IV touch listener
        glView.setOnTouchListener(new FilterTouchListener(this));

        //Seekbar
        seekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this));

        return dialog;
    }

    /**
     * Runs only when a callback was supplied, and runs before the base class finishes dismissing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }

        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        // Only the right header button is handled; any other view passed here gets just the fade.
        if (v.getId() == ViewIds.ivRight2) {
            if (isPhotoMode) {
                if (AppUtils.canShowDialog(getFragmentManager(), PhotoPickerDialog.class.getSimpleName())) {
                    new PhotoPickerDialog(new PhotoPickerDialog.PhotoSelectListener() {
                        @Override
                        public void onPhotoSelected(CacheEntry photo) {
                            // photoFile is replaced before reloading because loadPhoto reads
                            // owner.photoFile.
                            photoFile = photo.file;
                            loadPhoto(PhotoEditorDialogFragment.this);
                        }
                    }).show(getFragmentManager(), PhotoPickerDialog.class.getSimpleName());
                }
            } else {
                // Outside photo mode, the button opens a two-entry menu instead of going straight
                // to a picker.
                PopupMenu popup = new PopupMenu(activity, v);
                popup.getMenu().add(getString(R.string.changeEffect));
                popup.getMenu().add(getString(R.string.changePhoto));
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Titles are compared by text with the strings the menu was built from.
                        if (item.getTitle().equals(getString(R.string.changeEffect))) {
                            if (AppUtils.canShowDialog(getFragmentManager(), EffectPickerDialogFragment.class.getSimpleName())) {
                                new EffectPickerDialogFragment(new EffectPickerDialogFragment.EffectSelectedListener() {
                                    @Override
                                    public void onEffectSelected(String name, int position) {
                                        // Indices above 1 are effects, and this includes the
                                        // random picks of 2 to 14. A new index updates the title,
                                        // configs and display position, then reloads; the same
                                        // index does nothing.
                                        if (position > 1) {
                                            //select effects
                                            if (effectId != position) {
                                                titleView.setText(name);
                                                effectId = position;
                                                effectNames = EffectPresets.getFilterConfigs(effectId);
                                                displayIndex = 0;
                                                loadPhoto(PhotoEditorDialogFragment.this);
                                            }
                                        } else {
                                            // For index 0, the editor keeps its effect and writes
                                            // effectId back to currentMainEffect, which the picker
                                            // had just set to 0.
                                            AppUtils.savePrefInt(activity, "currentMainEffect", effectId);
                                        }
                                    }
                                }).show(getFragmentManager(), EffectPickerDialogFragment.class.getSimpleName());
                            }
                        } else if (item.getTitle().equals(getString(R.string.changePhoto))) {
                            if (AppUtils.canShowDialog(getFragmentManager(), PhotoPickerDialog.class.getSimpleName())) {
                                new PhotoPickerDialog(new PhotoPickerDialog.PhotoSelectListener() {
                                    @Override
                                    public void onPhotoSelected(CacheEntry photo) {
                                        photoFile = photo.file;
                                        loadPhoto(PhotoEditorDialogFragment.this);
                                    }
                                }).show(getFragmentManager(), PhotoPickerDialog.class.getSimpleName());
                            }
                        }
                        // Returns true for every item, which marks the click as handled.
                        return true;
                    }
                });
                popup.show(); //showing popup menu
            }
        }
    }

    // Loads the photo into an off-screen ImageView while a non-cancelable loading dialog is shown
    public static void loadPhoto(PhotoEditorDialogFragment owner) {
        LoadingDialog dialog = new LoadingDialog(owner.activity);
        dialog.cancelable = false;
        dialog.show();

        ImageView imageView = new ImageView(owner.activity);
        Activity activity = owner.activity;
        File photoFile = owner.photoFile;
        // EffectListPopulator receives the loading dialog and the off-screen view, and Picasso
        // calls it when the load ends.
        EffectListPopulator callback = new EffectListPopulator(owner, dialog, imageView);
        RequestCreator request = Picasso.with(activity).load(photoFile);
        // Tagging the request with the activity lets Picasso pause or cancel it by that tag.
        request.tag(activity);
        request.into(imageView, callback);
    }

}
