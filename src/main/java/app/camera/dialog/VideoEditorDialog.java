/*
 * Shows a video with a live GL filter and lets the user pick one filter from an effect group, tune
 * its strength, scrub and play, then export a filtered copy. onCreateDialog binds the views and
 * listeners and calls loadVideo, which points the player at the file and, through
 * refreshEffectList, builds one tile per entry of filterConfigs. filterConfigs and
 * selectedEffectIndex are shared state: tiles, FilterIntensityListener and SaveVideoTask all index
 * filterConfigs with selectedEffectIndex, so the two must change together. Per-filter strengths
 * persist in preferences keyed by the config string, with intensity as the fallback.
 */
package app.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelvitec.selfievideorecorder.R;
import app.camera.listener.OnDismissCallback;
import app.camera.effects.EffectPresets;
import app.model.MediaInfo;
import app.photopicker.VideoPickerFragment;
import app.helper.AppUtils;
import app.media.ImageLoader;
import app.ui.dialog2.FullLoadingDialog;
import app.ui.util.ViewHelper;
import android.text.TextUtils;

import com.desasdk.camera.views.ImageGLSurfaceView;
import com.desasdk.camera.views.VideoPlayerGLSurfaceView;
import com.google.android.gms.ads.AdView;

import java.io.File;

import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import app.media.MediaUtils;
import androidx.core.content.ContextCompat;

/**
 * Acts as its own click and touch listener: touches on the video go to the gesture detector,
 * clicks on the magic and play buttons go to onClick.
 */
public class VideoEditorDialog extends androidx.fragment.app.DialogFragment  implements View.OnClickListener, View.OnTouchListener{

    /**
     * Video being edited; it is replaced when another video is picked, after which loadVideo
     * reloads it.
     */
    public MediaInfo videoItem;
    public FullLoadingDialog savingDialog;
    public boolean isPickerMode =false;
    /**
     * Index of the effect group; EffectPresets maps it to filter configs, names and a fallback
     * thumbnail.
     */
    public int effectIndex;
    /**
     * Default strength in percent, used when no value is saved for a filter and when rendering
     * tile thumbnails.
     */
    public int intensity;
    public String title;
    public OnDismissCallback dismissCallback;
    public VideoPlayerGLSurfaceView videoView;
    public Activity activity;
    public GestureDetector gestureDetector;
    public RelativeLayout controllerLayout;
    public LinearLayout effectsLayout;
    public ImageView playPauseView;
    public SeekBar intensitySeekBar;
    public ImageView magicButton;
    public TextView titleView;
    public SeekBar controllerSeekBar;
    public Chronometer totalTimeView,currentTimeView;
    /**
     * Filter config strings of the current group; indexed with selectedEffectIndex to get the
     * active filter.
     */
    public String[] filterConfigs;
    public int selectedEffectIndex = 0;
    /**
     * True from onPreExecute until onPostExecute; updateSaveProgress stops rescheduling itself
     * once it turns false.
     */
    public boolean isSaving = false;
    /**
     * Output path, written on the background thread; updateSaveProgress reads the size of this
     * file while encoding runs.
     */
    public String savedVideoPath = "";
    public boolean isSaveRequested = false;

    public Dialog dialog;

    /**
     * Double tap seeks 10 s back on the left half of the screen and 10 s forward on the right
     * half; single tap toggles the controller bar with a fade.
     */
    public class VideoGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            // A double tap also reveals a hidden controller before seeking.
            if (controllerLayout.getVisibility() == View.GONE) {
                controllerLayout.setVisibility(View.VISIBLE);
            }
            // A tap exactly on the midline matches neither branch and only reveals the controller.
            if ((int)e.getX() < AppUtils.getScreenWidth(activity)/2)
            {
                if (videoView.getPlayer() != null)
                {
                    int currentPosition = videoView.getPlayer().getCurrentPosition();
                    // Clamped at 0, e.g. at 4000 ms a back seek goes to 0 rather than -6000.
                    int seekToPosition = currentPosition - 10000;
                    if (seekToPosition < 0) {
                        seekToPosition = 0;
                    }
                    // The two-argument seekTo with SEEK_CLOSEST exists only from API 26; older
                    // versions use seekTo(int), which may land on a nearby key frame instead of
                    // the exact time.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        videoView.getPlayer().seekTo(seekToPosition);
                    } else {
                        videoView.getPlayer().seekTo(seekToPosition, MediaPlayer.SEEK_CLOSEST);

                    }

                }

            }
            else if((int)e.getX() > AppUtils.getScreenWidth(activity)/2)
            {
                if (videoView.getPlayer() != null)
                {
                    int currentPosition = videoView.getPlayer().getCurrentPosition();
                    int seekToPosition = currentPosition + 10000;
                    // Clamped at the duration, e.g. at 55000 ms of a 60000 ms clip the seek goes
                    // to 60000.
                    if (seekToPosition > videoView.getPlayer().getDuration()) {
                        seekToPosition = videoView.getPlayer().getDuration();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        videoView.getPlayer().seekTo(seekToPosition);
                    } else {
                        videoView.getPlayer().seekTo(seekToPosition, MediaPlayer.SEEK_CLOSEST);

                    }
                }
            }


            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (controllerLayout.getVisibility() == View.VISIBLE) {
                controllerLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                controllerLayout.setVisibility(View.GONE);

            }
            else
            {
                controllerLayout.setVisibility(View.VISIBLE);
                controllerLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            }


            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Returns the detector's result, so a touch it does not consume can still reach the click
     * listener set on videoView.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Exports the video with the selected filter and strength through the FFmpeg native library
     * off the UI thread; onPreExecute shows a non-cancelable progress dialog and onPostExecute
     * reports the outcome, with an empty string meaning failure.
     */
    public class SaveVideoTask extends AsyncTask<Void, Integer, String> {
        

        @Override
        protected void onPreExecute() {
            // Playback is paused for the export and the icon is switched to match.
            if (videoView.getPlayer().isPlaying()) {
                videoView.getPlayer().pause();
                playPauseView.setImageResource(R.drawable.ic_play);
            }
            savingDialog = new FullLoadingDialog(activity);
            // The message starts at 0 B; updateSaveProgress then replaces it with the growing file
            // size.
            savingDialog.message = String.format(getString(R.string.savingVideoS),"0 B");
            savingDialog.cancelable = false;
            savingDialog.show();
            // Set before the first refresh is posted, since the refresh only keeps polling while
            // this stays true.
            isSaving = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSaveProgress(SaveVideoTask.this);
                }
            },100);
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Void... voids) {

            // Creates a new timestamped mp4 in the save location; the path is kept on the dialog
            // so the progress poll can read its size.
            savedVideoPath = AppUtils.createTimestampedFile(AppUtils.getSavedLocation(activity), "mp4").getPath();

            // Strength comes from the intensity bar in percent, e.g. 60 becomes 0.6.
            boolean isSuccessful = CGEFFmpegNativeLibrary.generateVideoWithFilter(savedVideoPath, videoItem.file.getPath(),
                    filterConfigs[selectedEffectIndex], intensitySeekBar.getProgress()/100f, null, 0, 0.0f, false);
            // An empty string signals failure to onPostExecute, which tests it with
            // TextUtils.isEmpty.
            return isSuccessful ? savedVideoPath : "";
        }


        @Override
        protected void onProgressUpdate(Integer... values) {

        }


        @Override
        protected void onPostExecute(String result) {
            // Clearing isSaving ends the size polling in updateSaveProgress.
            setSaving(VideoEditorDialog.this, false);
            if (!TextUtils.isEmpty(result)) {
                // On success the new file is handed to the media scan helper and the dialog
                // switches to a completed state with a watch button.
                AppUtils.scanMediaFile(activity, new File(result));
                savingDialog.showCompleted(getString(R.string.savedVideoSuccessfully));
                savingDialog.actionButton.setText(getString(R.string.watch));
                // The button's listener receives this task and the output path.
                savingDialog.actionButton.setOnClickListener(new ShowAdClickListener(this, result));
                savingDialog.actionButton.setVisibility(View.VISIBLE);
            }
            else {
                // On failure the same dialog shows a completed state with the error text, and the
                // action button is not made visible.
                savingDialog.showCompleted(getString(R.string.sorryCannotEdit));

            }
            super.onPostExecute(result);
        }

        // While saving, shows the current size of the output file and schedules the next refresh
        public static void updateSaveProgress(SaveVideoTask task) {
            // Reaches the dialog through the task because this method is static.
            VideoEditorDialog owner = task.getOwner();
            if (owner.isSaving) {
                FullLoadingDialog loadingDialog = owner.savingDialog;
                if (loadingDialog != null) {
                    String message = String.format(owner.getString(R.string.savingVideoS), MediaUtils.getFileSize(new File(owner.savedVideoPath)));
                    TextView messageView = loadingDialog.messageView;
                    if (messageView != null) {
                        if (messageView.getVisibility() == View.GONE) {
                            loadingDialog.messageView.setVisibility(View.VISIBLE);
                        }
                        loadingDialog.messageView.setText(message);
                    }
                    new Handler().postDelayed(new SettingsRunnable(task), 100);
                }
            }
        }

        /**
         * Gives the static updateSaveProgress access to the enclosing dialog.
         */
        VideoEditorDialog getOwner() {
            return VideoEditorDialog.this;
        }

    }

    @Override
    public void onPause() {
        
        super.onPause();
    }

    @Override
    public void onResume() {
        // Loads the banner into the dialog's ad view on every resume.
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(R.id.adView));
        super.onResume();
    }

    /**
     * Builds the dialog window itself and looks views up on it, so the view fields are set only
     * after this runs; loadVideo must come after the lookups because it uses videoView and
     * effectsLayout.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createDialog(activity);
        // Keeps the screen on during playback and encoding; the flag is cleared again in onDestroyView().
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.setContentView(R.layout.dialog_video_editor);
        dialog.show();
        titleView = (TextView) dialog.findViewById(R.id.tvTitle);
        videoView = dialog.findViewById(R.id.videoGLSurfaceView);
        controllerLayout = dialog.findViewById(R.id.layoutController);
        effectsLayout = dialog.findViewById(R.id.layoutEffects);
        playPauseView = dialog.findViewById(R.id.ivPlayPause);
        magicButton = dialog.findViewById(R.id.ivRight2);
        intensitySeekBar = dialog.findViewById(R.id.seekBar);
        controllerSeekBar = dialog.findViewById(R.id.seekBarController);
        currentTimeView = dialog.findViewById(R.id.chrCurrentTime);
        totalTimeView = dialog.findViewById(R.id.chrTotalTime);

        // Back dismisses, done starts the export, and title comes from the constructor.
        ViewHelper.initHeaderWithButtons(activity, dialog.findViewById(R.id.header),
                R.drawable.ic_back, new DismissClickListener4(this),
                R.drawable.ic_done, new SaveClickListener2(this), title);

        // Keeps the GL surface below the window but above other media surfaces, so controls in the
        // layout can draw over the video.
        videoView.setZOrderOnTop(false);
        videoView.setZOrderMediaOverlay(true);

        gestureDetector = new GestureDetector(activity, new VideoGestureListener());
        magicButton.setImageResource(isPickerMode ? R.drawable.ic_refresh : R.drawable.ic_magic_wand);
        AppUtils.applyBackgroundColor(activity, dialog.findViewById(R.id.layoutParent));
        AppUtils.applyImageTint(activity, magicButton);
        AppUtils.tintSeekBar(activity, intensitySeekBar);
        AppUtils.tintSeekBarDefault(activity, controllerSeekBar);
        loadVideo();
        magicButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        videoView.setOnTouchListener(this);
        playPauseView.setOnClickListener(this);
        // The controller bar works in milliseconds, the intensity bar in percent.
        controllerSeekBar.setOnSeekBarChangeListener(new ScrubSeekListener(this));
        intensitySeekBar.setOnSeekBarChangeListener(new FilterIntensityListener(this));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller is notified before the fragment's own dismissal handling runs.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
        // Handles the case where the dialog is dismissed by something other than the back button,
        // through the DialogFragment as DismissClickListener4 does.
        super.onDismiss(dialog);
    }

    /**
     * effectIndex selects the effect group and intensity the fallback strength in percent;
     * isPickerMode turns the magic button into a refresh button that opens the video picker
     * directly.
     */
    public VideoEditorDialog(MediaInfo videoItem, boolean isPickerMode, int effectIndex,int intensity,
                             String title, OnDismissCallback dismissCallback) {
        this.videoItem = videoItem;
        this.isPickerMode = isPickerMode;
        this.effectIndex = effectIndex;
        this.intensity = intensity;
        this.title = title;
        this.dismissCallback = dismissCallback;
    }


    /**
     * Static setter used by SaveVideoTask; returns the value it stored.
     */
    public static boolean setSaving(VideoEditorDialog videoEditorDialog, boolean isSaving) {
        videoEditorDialog.isSaving = isSaving;
        return isSaving;
    }

    @Override
    public void onDestroyView() {
        // Clears the keep-screen-on flag, releases the GL view and its player, then nulls
        // videoView, which is what ends ProgressUpdater's loop.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.release();
        videoView.getPlayer().stop();
        videoView.getPlayer().release();
        videoView = null;
        super.onDestroyView();
    }

    /**
     * Reloads filterConfigs for the current group, points the view at videoItem's file and
     * rebuilds the tiles; runs at start and after another video is picked, and selectedEffectIndex
     * is kept, so the same filter stays selected when only the video changes.
     */
    public final void loadVideo()
    {
        filterConfigs = EffectPresets.getFilterConfigs(effectIndex);
        // Only a playing player is stopped and reset; a paused one goes straight to setVideoUri.
        if (videoView.getPlayer() != null && videoView.getPlayer().isPlaying())
        {
            videoView.getPlayer().stop();
            videoView.getPlayer().reset();
        }
        videoView.setVideoUri(Uri.fromFile(new File(videoItem.file.getPath())), new VideoPlayerCallback(this), new VideoPlayerGLSurfaceView.PlayCompletionCallback() {
            @Override
            public void playComplete(MediaPlayer mediaPlayer) {
                VideoEditorDialog.this.playPauseView.setImageResource(R.drawable.ic_play);
            }

            @Override
            public boolean playFailed(MediaPlayer mediaPlayer, int i, int i2) {
                AppUtils.showErrorGeneralToast(activity);
                return true;
            }
        });
        refreshEffectList();
    }

    /**
     * Rebuilds one tile per filter config: each shows a cached filtered thumbnail or renders one
     * in the tile's GL view and caches it, the selected tile is highlighted, and a tap switches
     * the live filter and restores its saved strength.
     */
    public void refreshEffectList() {

        final GradientDrawable gdChild = (GradientDrawable) getResources().getDrawable(R.drawable.bg_effect_child);
        // mutate gives each its own state; both would otherwise share the resource's one stroke.
        gdChild.mutate();
        // Unselected border is 1 dp in the theme's border colour; the selected border uses the app
        // colour on light themes and white on dark ones.
        gdChild.setStroke(AppUtils.dpToPx(activity, 1), ContextCompat.getColor(activity, AppUtils.isLightTheme(activity) ? R.color.border : R.color.borderDark));
        final GradientDrawable gdChildSelected = (GradientDrawable) getResources().getDrawable(R.drawable.bg_effect_child);
        gdChildSelected.mutate();
        gdChildSelected.setStroke(AppUtils.dpToPx(activity, 1), AppUtils.isLightTheme(activity) ? AppUtils.getAppColor(activity) : ContextCompat.getColor(activity, R.color.white));
        effectsLayout.removeAllViews();
        // Base image is the cached frame named after the video if it exists, otherwise the group's
        // bundled thumbnail, cropped to a square one eighth of the screen width, e.g. 135 px on a
        // 1080 px screen.
        String bitmapFileName = MediaUtils.getCacheDir(activity) + videoItem.name +".jpg";
        final Bitmap originThumbnailBitmap;
        File file = new File(bitmapFileName);
        originThumbnailBitmap = ThumbnailUtils.extractThumbnail(file.exists() ? BitmapFactory.decodeFile(bitmapFileName) :
                        BitmapFactory.decodeResource(getResources(), EffectPresets.getThumbnailRes(effectIndex)),
                AppUtils.getScreenWidth(activity) / 8, AppUtils.getScreenWidth(activity) / 8);
        for (int i=0;i<filterConfigs.length;i++)
        {
            final int position = i;
            
            View effectLayout = activity.getLayoutInflater().inflate(R.layout.item_effect_child, null);
            // Every tile starts with the shared unselected drawable and only the selected one is
            // swapped, so all tiles share just two drawable instances.
            effectLayout.setBackgroundDrawable(gdChild);
            if (i == selectedEffectIndex) {
                effectLayout.setBackgroundDrawable(gdChildSelected);
            }
                RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                leftLayoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.paddingNormal), 0);
                effectLayout.setLayoutParams(leftLayoutParams);
            // Cache name combines video name, group and position, e.g. effect_clip_3_2.jpg for
            // filter 2 of group 3 on a video named clip; strength is not part of the name, so a
            // cached thumbnail keeps the strength it was rendered with.
            String fileName = "effect_"+ videoItem.name+"_" + effectIndex + "_"+ position + ".jpg";
            File effectThumbnailFile = new File(MediaUtils.getCacheDir(activity) + fileName);
            final ImageView thumbView = effectLayout.findViewById(R.id.iv);
            if (effectThumbnailFile.exists()) {
                ImageLoader.loadFile(activity, effectThumbnailFile, thumbView, false);
            }
            else {
                final ImageGLSurfaceView ivGLSurfaceView = effectLayout.findViewById(R.id.ivGL);
                // Rendering waits for the GL surface; the result is written to cache on a worker
                // thread, then recycled and loaded from the saved file on the UI thread.
                ivGLSurfaceView.setSurfaceCreatedCallback(new ImageGLSurfaceView.SurfaceCreatedCallback() {
                    @Override
                    public void onSurfaceCreated() {
                        ivGLSurfaceView.setImageBitmap(originThumbnailBitmap);
                        ivGLSurfaceView.setFilterWithConfig(filterConfigs[position]);
                        // Thumbnails use the default intensity, not the per-filter saved strength.
                        ivGLSurfaceView.setFilterIntensity(intensity / 100.0f);
                        ivGLSurfaceView.getResultBitmap(new ImageGLSurfaceView.BitmapResultCallback() {
                            @Override
                            public void onBitmapResult(final Bitmap bitmap) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final String savedPath = MediaUtils.saveBitmap(MediaUtils.getCacheDir(activity), fileName, bitmap);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bitmap.recycle();
                                                if (savedPath != null) {
                                                    ImageLoader.loadFile(activity, new File(savedPath), thumbView, false);
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        });
                    }
                });
            }
            TextView nameView = effectLayout.findViewById(R.id.tv);
            // Names are taken by the same index, so the group's name list needs at least as many
            // entries as filterConfigs.
            nameView.setText(EffectPresets.getEffectNames(effectIndex)[i]);
            effectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already selected tile does nothing.
                    if (selectedEffectIndex != position) {
                        // Resets the first filterConfigs.length children, which are exactly the
                        // tiles this loop added after removeAllViews.
                        for (int j = 0; j < filterConfigs.length; j++) {
                            effectsLayout.getChildAt(j).setBackgroundDrawable(gdChild);
                        }
                        view.setBackgroundDrawable(gdChildSelected);

                        selectedEffectIndex = position;
                        videoView.setFilterWithConfig(filterConfigs[selectedEffectIndex]);
                        // Saved strength for this filter, or intensity if FilterIntensityListener
                        // never stored one.
                        int defaultIntensity = AppUtils.getPrefInt(activity, filterConfigs[selectedEffectIndex], intensity);
                        videoView.setFilterIntensity(defaultIntensity / 100f);

                        // If the value changes, FilterIntensityListener fires and saves the same
                        // value back.
                        intensitySeekBar.setProgress(defaultIntensity);
                        if (!videoView.getPlayer().isPlaying()) {
                            videoView.getPlayer().start();
                            playPauseView.setImageResource(R.drawable.ic_pause);

                        }
                    }
                }
            });
            effectsLayout.addView(effectLayout);
        }
        // Applies the selected filter and its saved strength 200 ms after the tiles are built; the
        // seek bar update goes through FilterIntensityListener when the value differs, which also
        // starts paused playback.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int defaultIntensity = AppUtils.getPrefInt(activity, filterConfigs[selectedEffectIndex], intensity);
                videoView.setFilterWithConfig(filterConfigs[selectedEffectIndex]);

                videoView.setFilterIntensity(defaultIntensity / 100f);
                intensitySeekBar.setProgress(defaultIntensity);
            }
        };
        handler.postDelayed(runnable, 200);

    }
    /**
     * Handles the magic or refresh button and the play/pause button; videoView is also registered
     * here but matches neither id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivRight2) {
            AppUtils.fadeInView(view);
            // In picker mode the button opens the video picker directly; otherwise a menu offers
            // changing the effect group or the video.
            if (isPickerMode) {
                if (AppUtils.canShowDialog(getFragmentManager(), VideoPickerFragment.class.getSimpleName()))
                {
                    new VideoPickerFragment(new VideoPickerFragment.VideoSelectionListener() {
                        @Override
                        public void onVideoSelected(MediaInfo videoItem) {
                            // The new video keeps the current effect group and selected filter.
                            VideoEditorDialog.this.videoItem = videoItem;
                            loadVideo();
                        }
                    }).show(getFragmentManager(), VideoPickerFragment.class.getSimpleName());

                }
            } else {
                PopupMenu popupMenu = new PopupMenu(activity, view);
                popupMenu.getMenu().add(getString(R.string.changeEffect));
                popupMenu.getMenu().add(getString(R.string.changeVideo));
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Menu titles are compared by text with the same string resource they
                        // were added with.
                        if (menuItem.getTitle().equals(getString(R.string.changeEffect))) {
                            if (!AppUtils.canShowDialog(getFragmentManager(), EffectPickerDialogFragment.class.getSimpleName()))
                                return true;
                            new EffectPickerDialogFragment(new EffectPickerDialogFragment.EffectSelectedListener() {
                                @Override
                                public void onEffectSelected(String selectedEffectName, int selectedEffectIndex) {
                                    // Only indexes above 1 are applied as a new group; for 0 and 1
                                    // the current group is stored under currentMainEffect and the
                                    // dialog stays as it is.
                                    if (selectedEffectIndex > 1) {
                                        // Picking the current group again changes nothing; a new
                                        // group resets the selection to its first filter and
                                        // rebuilds the tiles without reloading the video.
                                        if (VideoEditorDialog.this.effectIndex != selectedEffectIndex) {
                                            titleView.setText(selectedEffectName);
                                            VideoEditorDialog.this.effectIndex = selectedEffectIndex;
                                            filterConfigs = EffectPresets.getFilterConfigs(VideoEditorDialog.this.effectIndex);
                                            VideoEditorDialog.this.selectedEffectIndex = 0;
                                            refreshEffectList();
                                        }
                                    } else {
                                        AppUtils.savePrefInt(activity, "currentMainEffect", VideoEditorDialog.this.effectIndex);
                                        
                                    }
                                }
                            }).show(getFragmentManager(), EffectPickerDialogFragment.class.getSimpleName());
                        }
                        else if (menuItem.getTitle().equals(getString(R.string.changeVideo)))
                        {
                            if (!AppUtils.canShowDialog(getFragmentManager(), VideoPickerFragment.class.getSimpleName()))
                                return true;
                            new VideoPickerFragment(new VideoPickerFragment.VideoSelectionListener() {
                                @Override
                                public void onVideoSelected(MediaInfo videoItem) {
                                    VideoEditorDialog.this.videoItem = videoItem;
                                    loadVideo();
                                }
                            }).show(getFragmentManager(), VideoPickerFragment.class.getSimpleName());

                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        }
        else if(view.getId() == R.id.ivPlayPause)
        {
            // Toggles playback and keeps the icon showing the opposite action.
            if (videoView.getPlayer().isPlaying()) {
                videoView.getPlayer().pause();
                playPauseView.setImageResource(R.drawable.ic_play);
            }
            else {
                videoView.getPlayer().start();
                playPauseView.setImageResource(R.drawable.ic_pause);
            }
        }
    }
}
