/*
 * Hosts a full-screen camera as a dialog fragment that takes photos or records video through a GL
 * preview view, with live filter effects and an intensity slider. onCreateDialog creates and shows
 * the dialog and then runs setupViews, applyThemeColors, bindCameraCallbacks and bindListeners in
 * that order, because each later step uses the view fields that setupViews fills. Switching camera
 * or aspect ratio repeats the same four calls on a freshly inflated layout. Camera id, flash,
 * sizes, the current effect group and each effect's intensity are kept in preferences through
 * AppUtils. Once the camera reports it was created, selectEffect re-applies the current effect
 * group on the UI thread.
 */
package app.camera.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.desasdk.camera.views.CameraRecordGLSurfaceView;
import com.desasdk.camera.views.ImageGLSurfaceView;
import com.desasdk.views.VerticalSeekBar;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import com.kit.camera.aspect.AspectRatioCallback;
import com.kit.camera.aspect.AspectRatioItemListener;
import app.camera.listener.OnDismissCallback;
import com.kit.camera.callbacks.TakePictureCallback;
import app.camera.effects.EffectPresets;
import app.res.camera.CameraSize;
import app.photopicker.PhotoBrowserDialog;
import app.media.ImageLoader;
import androidx.core.content.ContextCompat;
import app.ui.dialog2.ActionSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import app.media.MediaUtils;

public class CameraDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateDialog along with dialog; the lifecycle and click methods below use both
     * without null checks.
     */
    public Activity activity;
    public Dialog dialog;
    public CameraRecordGLSurfaceView cameraView;
    public ImageView aspectRatioButton;
    public ImageView switchCameraButton;
    public ImageView flashButton;
    public ImageView focusButton;
    public ImageView captureButton;
    public ImageView thumbnailView;
    public ImageView hideEffectsButton;
    public Chronometer recordTimer;
    public VerticalSeekBar intensitySeekBar;
    public LinearLayout effectsLayout;
    public HorizontalScrollView effectsScrollView;

    /**
     * videoMode makes the main button start and stop recording instead of taking stills; videoPath
     * holds the file of the latest recording started from onClick.
     */
    public boolean videoMode;
    public String videoPath;
    /**
     * effectsDisabled hides the hide-effects arrow and makes the effects button toggle the strip
     * directly instead of opening the effect picker.
     */
    public boolean effectsDisabled = false;
    /**
     * effectIndex is the effect group; -1 means onCreateDialog loads the saved
     * "currentMainEffect". In selectEffect, groups above 1 build the strip, and 0 or 1 clear the
     * filter.
     */
    public int effectIndex = -1;
    /**
     * Index of the chosen child within the current group; it indexes both effectNames and the
     * strip's children.
     */
    public int selectedEffect = 0;
    /**
     * A percent from 0 to 100, as the slider uses it, and the fallback when an effect has no saved
     * intensity; 95 becomes a filter intensity of 0.95.
     */
    public int effectIntensity = 95;
    /**
     * Filter config strings of the current group; each string is also the preference key under
     * which that effect's intensity is saved.
     */
    public String[] effectNames;
    /**
     * Whether the intensity bar was showing before a camera switch; selectEffect sets it true when
     * it builds a strip.
     */
    public boolean effectsVisible = true;
    /**
     * Gates the record button: a tap in video mode clears it, and further taps return at once
     * until it is set true again, as setShutterReady can do.
     */
    public boolean shutterReady = true;
    /**
     * Millisecond offset added to the chronometer base when recording starts; the stop branch
     * resets it to 0.
     */
    public long recordTimeBase = 0;

    public interface PictureListener {

    }

    public interface SettingsListener {

    }

    public PictureListener pictureListener;
    public SettingsListener settingsListener;
    /**
     * Called from onDismiss before the fragment's own dismiss handling; may be null.
     */
    public OnDismissCallback dismissListener;

    /**
     * Passing -1 as effectIndex loads the saved group; any other value is saved as the current
     * group when onCreateDialog runs.
     */
    public CameraDialog(boolean videoMode, boolean effectsDisabled, int effectIndex, int effectIntensity, OnDismissCallback dismissListener) {
        this.videoMode = videoMode;
        this.effectsDisabled = effectsDisabled;
        this.effectIndex = effectIndex;
        this.effectIntensity = effectIntensity;
        this.dismissListener = dismissListener;
    }

    /**
     * Static setter that stores the flag and returns the same value, so a caller can re-arm the
     * record button and use the result in one expression.
     */
    public static boolean setShutterReady(CameraDialog cameraDialog, boolean ready) {
        cameraDialog.shutterReady = ready;
        return ready;
    }

    /**
     * Undoes the window changes made in onCreateDialog: keep-screen-on is cleared, and when the
     * activity is not full screen on Lollipop or later its status bar goes from the dark camera
     * colour to white with light-status-bar icons (from M) for a light theme, or to the app colour
     * otherwise.
     */
    @Override
    public void onDestroyView() {
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!AppUtils.isFullScreen(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (AppUtils.isLightTheme(activity)) {
                window.setStatusBarColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                window.setStatusBarColor(AppUtils.getAppColor(activity));
            }
        }
        super.onDestroyView();
    }

    /**
     * While recording, clicking the record button runs onClick's stop branch, which resets the
     * timer, buttons and mask and stops with its own listener; that click is ignored when
     * shutterReady is false. stopRecording(null) then runs in every case before the preview is
     * paused.
     */
    @Override
    public void onPause() {
        // Marks the lifecycle call as handled, as the base implementation does
        super.onPause();
        if (cameraView != null) {
            if (videoMode && cameraView.isRecording()) {
                dialog.findViewById(R.id.rlButtonCamera).performClick();
            }
            cameraView.stopRecording(null);
            cameraView.onPause();
        }
    }

    @Override
    public void onResume() {
        // Marks the lifecycle call as handled, as the base implementation does
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
    }

    /**
     * The dismiss listener is told before the fragment finishes its own dismiss handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    /**
     * Must run after setupViews, as it tints captureButton, hideEffectsButton and
     * intensitySeekBar, which setupViews looks up from the new layout.
     */
    private void applyThemeColors() {
        dialog.findViewById(R.id.layoutParent).setBackgroundColor(ContextCompat.getColor(activity, R.color.dark));

        AppUtils.applyAppColorTint(activity, (ImageView) dialog.findViewById(R.id.ivEffects));
        captureButton.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);

        AppUtils.applyAppColorTint(activity, (ImageView) dialog.findViewById(R.id.ivTakePhoto));
        hideEffectsButton.setColorFilter(ContextCompat.getColor(activity, R.color.borderDark), PorterDuff.Mode.SRC_IN);

        AppUtils.tintSeekBarDefault(activity, intensitySeekBar);
        // Colour 0 is fully transparent, so SRC_IN draws the thumb invisible and only the tinted
        // track remains.
        intensitySeekBar.getThumb().setColorFilter(0, PorterDuff.Mode.SRC_IN);
    }

    // Fills the screen width and keeps the preview's aspect ratio
    private static void setCameraAspectRatio(Context context, View view, int previewWidth, int previewHeight) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        view.getLayoutParams().width = screenWidth;
        // The screen width is scaled by previewWidth over previewHeight: a 1080 px wide screen
        // with a 1280x720 preview gives 1080 / 720 * 1280 = 1920 px, so the view is taller than
        // wide whenever previewWidth exceeds previewHeight.
        view.getLayoutParams().height = (int) ((double) screenWidth / (double) previewHeight * (double) previewWidth);
        view.requestLayout();
    }

    /**
     * Inflates the layout afresh and looks up every view field again, so after each rebuild the
     * earlier views and their listeners are gone and bindListeners must run once more.
     */
    private void setupViews() {
        dialog.setContentView(R.layout.dialog_camera);

        cameraView = (CameraRecordGLSurfaceView) dialog.findViewById(R.id.cameraRecordGLSurfaceView);
        aspectRatioButton = dialog.findViewById(R.id.ivAspectRatio);
        switchCameraButton = dialog.findViewById(R.id.ivSwitchCamera);
        flashButton = dialog.findViewById(R.id.ivFlashMode);
        focusButton = dialog.findViewById(R.id.ivAutoFocus);
        captureButton = dialog.findViewById(R.id.ivCamera);
        ImageView takePictureButton = dialog.findViewById(R.id.ivTakePhoto);
        thumbnailView = dialog.findViewById(R.id.ivPicThumb);
        hideEffectsButton = dialog.findViewById(R.id.ivHideEffects);
        recordTimer = dialog.findViewById(R.id.chronometer);
        intensitySeekBar = dialog.findViewById(R.id.verticalSeekBar);
        effectsLayout = dialog.findViewById(R.id.layoutEffects);
        effectsScrollView = dialog.findViewById(R.id.hsvEffects);

        // With fewer than two cameras there is nothing to switch to, so the button is disabled and
        // dimmed to 0.6 alpha.
        if (Camera.getNumberOfCameras() < 2) {
            switchCameraButton.setEnabled(false);
            switchCameraButton.setAlpha(0.6f);
        }

        // Flash is offered only on the back camera, with the icon taken from the saved mode: auto,
        // off, or any other value shown as the plain flash icon. On the front camera the button is
        // disabled and shows the off icon.
        int flashResId = 0;
        if (AppUtils.isBackCamera(activity)) {
            flashButton.setEnabled(true);
            flashButton.setAlpha(1f);
            if (AppUtils.getFlashMode(activity).equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashResId = R.drawable.ic_flash_auto;
            } else if (AppUtils.getFlashMode(activity).equals(Camera.Parameters.FLASH_MODE_OFF)) {
                flashResId = R.drawable.ic_flash_off;
            } else {
                flashResId = R.drawable.ic_flash;
            }
        } else {
            flashButton.setEnabled(false);
            flashButton.setAlpha(0.6f);
            flashResId = R.drawable.ic_flash_off;
        }
        flashButton.setImageResource(flashResId);

        // The auto-focus button is dimmed to 0.6 alpha while the saved setting is off.
        if (AppUtils.isAutoFocusEnabled(activity)) {
            focusButton.setAlpha(1f);
        } else {
            focusButton.setAlpha(0.6f);
        }

        int cameraResId = R.drawable.ic_cancel;
        // The saved sizes of whichever camera is active size the preview view; setPreviewSize
        // receives the preview height first and the width second.
        if (AppUtils.isBackCamera(activity)) {
            int pictureWidth = AppUtils.getPictureWidthBack(activity);
            int pictureHeight = AppUtils.getPictureHeightBack(activity);
            int previewWidth = AppUtils.getPreviewWidthBack(activity);
            int previewHeight = AppUtils.getPreviewHeightBack(activity);
            setCameraAspectRatio(activity, cameraView, previewWidth, previewHeight);
            cameraView.setPreviewSize(AppUtils.getPreviewHeightBack(activity), AppUtils.getPreviewWidthBack(activity));
        } else {
            int pictureWidth = AppUtils.getPictureWidthFront(activity);
            int pictureHeight = AppUtils.getPictureHeightFront(activity);
            int previewWidth = AppUtils.getPreviewWidthFront(activity);
            int previewHeight = AppUtils.getPreviewHeightFront(activity);
            setCameraAspectRatio(activity, cameraView, previewWidth, previewHeight);
            cameraView.setPreviewSize(AppUtils.getPreviewHeightFront(activity), AppUtils.getPreviewWidthFront(activity));
        }

        // The seek bar is vertical, so its height is its length: the screen width minus 40 dp.
        intensitySeekBar.getLayoutParams().height = AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 40);
        intensitySeekBar.requestLayout();

        // In video mode the main button shows the video icon and the secondary button the photo
        // icon for stills; otherwise the secondary button shows the cancel icon, and onClick makes
        // it close the dialog.
        if (videoMode) {
            captureButton.setImageResource(R.drawable.ic_camera_video);
        }
        cameraResId = R.drawable.ic_cancel;
        if (videoMode) {
            cameraResId = R.drawable.ic_camera_photo;
        }
        takePictureButton.setImageResource(cameraResId);
        if (effectsDisabled) {
            hideEffectsButton.setVisibility(View.GONE);
        }
    }

    /**
     * A new callback is made on each rebuild; on a successful camera start it re-applies the
     * current effect group through selectEffect.
     */
    private void bindCameraCallbacks() {
        cameraView.setOnCreateCallback(new CameraCreatedCallback(this));
    }

    /**
     * Routes every button to onClick and wires the slider, gestures and capture result onto the
     * views of the current layout, so it must follow setupViews each time.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        dialog.findViewById(R.id.ivCameraSettings).setOnClickListener(this);
        aspectRatioButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        dialog.findViewById(R.id.ivEffects).setOnClickListener(this);
        dialog.findViewById(R.id.rlButtonCamera).setOnClickListener(this);
        dialog.findViewById(R.id.ivTakePhoto).setOnClickListener(this);
        hideEffectsButton.setOnClickListener(this);

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 maps to an intensity of 0.0 to 1.0 (40 gives 0.4), and the
                // value is saved under the current effect's config string, so each effect keeps
                // its own intensity.
                cameraView.setFilterIntensity((float) progress / 100f);
                AppUtils.savePrefInt(activity, effectNames[selectedEffect], progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        cameraView.setShutterCallbackListener(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {

            }
        });

        // A pinch is passed straight to the camera view's zoom, which reads the scale factor from
        // the detector.
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                cameraView.zoom(scaleGestureDetector);
                return true;
            }
        });
        // A single tap focuses; a double tap takes a picture only when the double-tap preference
        // is on, but is consumed either way.
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                cameraView.focusCamera();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (AppUtils.isDoubleTapEnabled(activity)) {
                    cameraView.takePicture();
                }
                return true;
            }
        });

        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event feeds the pinch detector, while taps are looked for only when no
                // pinch is in progress, so a two-finger zoom does not also focus or shoot.
                // Returning true keeps the rest of each gesture coming to this view.
                scaleGestureDetector.onTouchEvent(event);
                if (!scaleGestureDetector.isInProgress()) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });

        // A null bitmap shows the general error toast; otherwise the file is written on a worker
        // thread and the result is handled back on the UI thread.
        cameraView.setTakePictureCallback(new TakePictureCallback() {

            @Override
            public void onPictureTaken(final Bitmap bitmap) {
                if (bitmap != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Writes a JPEG at quality 100 to a timestamped file in the saved
                            // folder under the media root. The path stays null when the folder
                            // can't be ensured, the file can't be opened, compress reports failure
                            // or an IO error occurs, and null leads to the storage error toast.
                            String folderName = AppUtils.getSavedLocationName(activity);
                            String path;
                            if (AppUtils.ensureExternalDirectory(folderName) && bitmap != null) {
                                File file = AppUtils.createTimestampedFile(MediaUtils.getRootDirectory() + File.separator + folderName, "jpg");
                                try {
                                    FileOutputStream stream = new FileOutputStream(file);
                                    boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    stream.close();
                                    path = written ? file.getPath() : null;
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    path = null;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    path = null;
                                }
                            } else {
                                path = null;
                            }
                            final String finalPath = path;

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The captured bitmap is recycled here, once the worker has
                                    // finished compressing it.
                                    bitmap.recycle();
                                    if (finalPath != null) {
                                        // The saved file is added to the media index, then read
                                        // back as a small preview rather than keeping the
                                        // full-size capture in memory.
                                        AppUtils.scanMediaFile(activity, new File(finalPath));
                                        // The target size is a quarter of the screen width, 270 px
                                        // on a 1080 px screen, and calculateInSampleSize turns it
                                        // into the decode's sample size.
                                        int maxSize = AppUtils.getScreenWidth(activity) / 4;
                                        Bitmap frameBitmap;
                                        try {
                                            int sampleSize = AppUtils.calculateInSampleSize(finalPath, maxSize);
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inSampleSize = sampleSize;
                                            frameBitmap = BitmapFactory.decodeFile(finalPath, options);
                                            ExifInterface exif = null;
                                            try {
                                                exif = new ExifInterface(finalPath);
                                            } catch (IOException ignored) {
                                            }
                                            // EXIF orientations 90, 180 and 270 rotate the preview
                                            // by that many degrees; any other value, a missing tag
                                            // (read as -1) or EXIF that can't be read leaves it as
                                            // decoded.
                                            int rotation = 0;
                                            if (exif != null) {
                                                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                                                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                                    rotation = 180;
                                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                                    rotation = 90;
                                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                                    rotation = 270;
                                                }
                                            }
                                            if (rotation != 0) {
                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(rotation);
                                                // The rotated copy replaces the decoded bitmap,
                                                // which is then recycled.
                                                Bitmap rotatedBitmap = Bitmap.createBitmap(frameBitmap, 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight(), matrix, true);
                                                frameBitmap.recycle();
                                                frameBitmap = rotatedBitmap;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            frameBitmap = null;
                                        } catch (OutOfMemoryError e) {
                                            e.printStackTrace();
                                            frameBitmap = null;
                                        }
                                        // The preview appears, opens the photo browser for this
                                        // file on tap when canShowDialog allows the browser's tag,
                                        // and after 1000 ms is animated out and hidden; its tap
                                        // listener stays set while hidden.
                                        if (frameBitmap != null) {
                                            thumbnailView.setVisibility(View.VISIBLE);
                                            thumbnailView.setImageBitmap(frameBitmap);
                                            thumbnailView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (AppUtils.canShowDialog(getFragmentManager(), PhotoBrowserDialog.class.getSimpleName())) {
                                                        new PhotoBrowserDialog(new File(finalPath)).show(getFragmentManager(), PhotoBrowserDialog.class.getSimpleName());
                                                    }
                                                }
                                            });

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppUtils.animateView(activity, thumbnailView, R.anim.take_picture_done);
                                                    thumbnailView.setVisibility(View.GONE);
                                                }
                                            }, 1000);
                                        }
                                    } else {
                                        AppUtils.showStorageErrorToast(activity);
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    AppUtils.showErrorGeneralToast(activity);
                }
            }
        });

    }

    /**
     * Each click first plays the fade-in animation on the tapped view, then dispatches on the
     * view's id.
     */
    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);
        if (view.getId() == R.id.ivCameraSettings) {
            if (AppUtils.canShowDialog(getFragmentManager(), CameraSettingsDialogFragment.class.getSimpleName())) {
                // The settings dialog is given the live camera object held by the preview view.
                new CameraSettingsDialogFragment(cameraView.getCamera()).show(getFragmentManager(), CameraSettingsDialogFragment.class.getSimpleName());
            }
        } else if (view.getId() == R.id.ivAspectRatio) {
            final Activity activity = this.activity;
            final CameraRecordGLSurfaceView cameraView = this.cameraView;
            final boolean videoMode = this.videoMode;

            AspectRatioCallback aspectRatioCallback = new AspectRatioCallback() {
                @Override
                public void onAspectRatioChanged() {
                    // The saved size is read again when the views are rebuilt, as after a
                    // camera switch.
                    setupViews();
                    applyThemeColors();
                    bindCameraCallbacks();
                    bindListeners();
                }
            };
            ActionSheet actionSheet = new ActionSheet(activity);
            actionSheet.addMessage(activity.getString(R.string.setAspectRatio));
            // Lists every size the preview view reports. The label starts as width x height and is
            // replaced by ratio checks that use integer division, the later check winning:
            // 1000x1000 stays "1x1", 4000x3000 gives 1000 == 1000 and "3x4", 1920x1080 gives 120
            // == 120 and "9x16". The bracket shows height first: picture size in photo mode,
            // preview size in video mode.
            for (int i = 0; i < cameraView.getListCameraSize().size(); i++) {
                CameraSize cameraSize = (CameraSize) cameraView.getListCameraSize().get(i);
                boolean isSelected = false;
                String displayRes = cameraSize.pictureWidth + "x" + cameraSize.pictureHeight;
                if (cameraSize.pictureWidth == cameraSize.pictureHeight) {
                    displayRes = "1x1";
                }
                if (cameraSize.pictureWidth / 4 == cameraSize.pictureHeight / 3) {
                    displayRes = "3x4";
                }
                if (cameraSize.pictureWidth / 16 == cameraSize.pictureHeight / 9) {
                    displayRes = "9x16";
                }
                // isSelected marks the entry whose picture size equals the saved size of the
                // active camera; addButton gets its negation as the last argument.
                if (AppUtils.isBackCamera(activity)) {
                    isSelected = cameraSize.pictureWidth == AppUtils.getPictureWidthBack(activity) && cameraSize.pictureHeight == AppUtils.getPictureHeightBack(activity);
                } else {
                    isSelected = cameraSize.pictureWidth == AppUtils.getPictureWidthFront(activity) && cameraSize.pictureHeight == AppUtils.getPictureHeightFront(activity);
                }
                int x = cameraSize.pictureWidth;
                int y = cameraSize.pictureHeight;
                if (videoMode) {
                    x = cameraSize.previewWidth;
                    y = cameraSize.previewHeight;
                }
                actionSheet.addButton(displayRes + " (" + y + "x" + x + ")", new AspectRatioItemListener(activity, cameraSize, aspectRatioCallback), !isSelected);
            }
            actionSheet.show();
        } else if (view.getId() == R.id.ivSwitchCamera) {
            // Remembers whether the intensity bar was showing, because the rebuild below replaces
            // it.
            effectsVisible = intensitySeekBar.getVisibility() == View.VISIBLE;
            int newId;
            // Id 0 becomes 1 and any other saved id becomes 0; the new id is saved before the
            // rebuild.
            if (AppUtils.getCameraId(activity) == 0) {
                newId = 1;
            } else {
                newId = 0;
            }
            AppUtils.savePrefInt(activity, "cameraID", newId);
            // Switching camera rebuilds the whole UI in the same order as in onCreateDialog().
            setupViews();
            applyThemeColors();
            bindCameraCallbacks();
            bindListeners();
        } else if (view.getId() == R.id.ivFlashMode) {
            cameraView.switchFlashMode(activity, flashButton);
        } else if (view.getId() == R.id.ivAutoFocus) {
            cameraView.switchAutoFocus(activity, focusButton);
        } else if (view.getId() == R.id.ivEffects) {
            // With effects disabled this button only slides the strip in or out; otherwise it
            // opens the effect picker, and picking a different group resets selectedEffect so it
            // starts at its first child.
            if (effectsDisabled) {
                if (effectsScrollView.getVisibility() == View.VISIBLE) {
                    AppUtils.animateView(activity, effectsScrollView, R.anim.slide_down_out);
                    effectsScrollView.setVisibility(View.GONE);
                } else {
                    AppUtils.animateView(activity, effectsScrollView, R.anim.slide_up_in);
                    effectsScrollView.setVisibility(View.VISIBLE);
                }
            } else {
                if (AppUtils.canShowDialog(getFragmentManager(), EffectPickerDialogFragment.class.getSimpleName())) {
                    new EffectPickerDialogFragment(new EffectPickerDialogFragment.EffectSelectedListener() {
                        @Override
                        public void onEffectSelected(String effect, int index) {
                            if (effectIndex != index) {
                                selectedEffect = 0;
                                selectEffect(index);
                            }
                        }
                    }).show(getFragmentManager(), EffectPickerDialogFragment.class.getSimpleName());
                }
            }
        } else if (view.getId() == R.id.rlButtonCamera) {
            // Video mode turns the main button into a start/stop toggle and returns before the
            // still capture at the end.
            if (videoMode) {
                if (!shutterReady) {
                    return;
                }

                // Cleared before the start or stop work so a quick second tap returns early
                // instead of starting or stopping again.
                shutterReady = false;

                // Start: shows the stop icon and a running timer, locks the camera switch (when
                // there is more than one camera) and the aspect ratio button for the recording,
                // covers the preview with a red mask at 0.3 alpha, then records to a timestamped
                // mp4 in the saved location.
                if (!cameraView.isRecording()) {
                    captureButton.setImageResource(R.drawable.ic_stop);
                    recordTimer.setVisibility(View.VISIBLE);
                    // The chronometer counts from its base, so base = now + recordTimeBase; with
                    // recordTimeBase at 0 it starts at 00:00.
                    recordTimer.setBase(SystemClock.elapsedRealtime() + recordTimeBase);
                    recordTimer.start();
                    if (Camera.getNumberOfCameras() > 1) {
                        switchCameraButton.setEnabled(false);
                        switchCameraButton.setAlpha(0.6f);
                    }
                    aspectRatioButton.setEnabled(false);
                    aspectRatioButton.setAlpha(0.6f);
                    cameraView.setMaskColor(1f, 0f, 0f, 0.3f);

                    AppUtils.ensureExternalDirectory(AppUtils.getSavedLocationName(activity));
                    String subFolder = AppUtils.getSavedLocation(activity);
                    File fileVideo = AppUtils.createTimestampedFile(subFolder, "mp4");
                    videoPath = fileVideo.getPath();

                    cameraView.startRecording(videoPath, new RecordStateListener(this));
                } else {
                    // Stop: restores the video icon, hides, stops and resets the timer, unlocks
                    // both buttons, clears the mask and stops recording with a
                    // PreviewStateListener bound to this dialog.
                    captureButton.setImageResource(R.drawable.ic_camera_video);
                    recordTimer.setVisibility(View.GONE);
                    recordTimer.stop();
                    recordTimer.setBase(SystemClock.elapsedRealtime());

                    if (Camera.getNumberOfCameras() > 1) {
                        switchCameraButton.setEnabled(true);
                        switchCameraButton.setAlpha(1f);
                    }
                    aspectRatioButton.setEnabled(true);
                    aspectRatioButton.setAlpha(1f);
                    recordTimeBase = 0;
                    cameraView.setMaskColor(0f, 0f, 0f, 0f);
                    cameraView.stopRecording(new PreviewStateListener(this));
                }

                return;
            }
            // In photo mode the main button takes a still.
            cameraView.takePicture();
        } else if (view.getId() == R.id.ivTakePhoto) {
            // In video mode the secondary button takes a still; in photo mode it carries the
            // cancel icon and closes the dialog.
            if (videoMode) {
                cameraView.takePicture();
            } else {
                dismiss();
            }
        } else if (view.getId() == R.id.ivHideEffects) {
            // Toggles the strip and flips the arrow: down while the strip is visible, up while it
            // is hidden.
            if (effectsScrollView.getVisibility() == View.VISIBLE) {
                AppUtils.animateView(activity, effectsScrollView, R.anim.slide_down_out);
                effectsScrollView.setVisibility(View.GONE);
                hideEffectsButton.setImageResource(R.drawable.ic_up_arrow);
            } else {
                AppUtils.animateView(activity, effectsScrollView, R.anim.slide_up_in);
                effectsScrollView.setVisibility(View.VISIBLE);
                hideEffectsButton.setImageResource(R.drawable.ic_down_arrow);
            }
        }
    }

    /**
     * Applies effect group index. Groups above 1 rebuild the strip with one item per config string
     * and apply the child at selectedEffect; groups 0 and 1 clear the filter and hide the bar, the
     * strip and the arrow. Callers set selectedEffect first, as the picker does by resetting it to
     * 0 on a group change.
     */
    public void selectEffect(int index) {
        final int effectIndex_ = index;
        // One unselected and one selected background are made per call and shared by every item of
        // the strip; the white stroke marks the selected item.
        final GradientDrawable unselectedBg = (GradientDrawable) getResources().getDrawable(R.drawable.bg_effect_child);
        // mutate gives each its own state; both would otherwise share the resource's one stroke.
        unselectedBg.mutate();
        unselectedBg.setStroke(AppUtils.dpToPx(activity, 1), ContextCompat.getColor(activity, R.color.borderDark));
        final GradientDrawable selectedBg = (GradientDrawable) getResources().getDrawable(R.drawable.bg_effect_child);
        selectedBg.mutate();
        selectedBg.setStroke(AppUtils.dpToPx(activity, 1), ContextCompat.getColor(activity, R.color.white));
        effectIndex = effectIndex_;

        // The config strings are fetched for every group, even those that clear the filter below.
        effectNames = EffectPresets.getFilterConfigs(effectIndex_);

        if (effectIndex_ > 1) {
            effectsVisible = true;
            // Old items are removed so the strip holds exactly this group's items, all rendered
            // from one square source image an eighth of the screen width wide.
            effectsLayout.removeAllViews();
            final Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), EffectPresets.getThumbnailRes(effectIndex_)), AppUtils.getScreenWidth(activity) / 8, AppUtils.getScreenWidth(activity) / 8);
            for (int i = 0; i < effectNames.length; i++) {
                final int effectChildIndex = i;
                View convertView = activity.getLayoutInflater().inflate(R.layout.item_effect_child, null);
                convertView.setBackgroundDrawable(unselectedBg);
                if (i == selectedEffect)
                    convertView.setBackgroundDrawable(selectedBg);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.paddingNormal), 0);
                convertView.setLayoutParams(layoutParams);
                // Rendered previews are cached per group and child, effect_3_2.jpg for group 3,
                // child 2; a cached file is loaded straight into the item and skips the GL render.
                final String fileName = "effect_" + effectIndex_ + "_" + i + ".jpg";
                final File bitmapFile = new File(MediaUtils.getCacheDir(activity) + fileName);
                final ImageView thumbImage = convertView.findViewById(R.id.iv);
                if (bitmapFile.exists()) {
                    ImageLoader.loadFile(activity, bitmapFile, thumbImage, false);
                } else {
                    final ImageGLSurfaceView glView = convertView.findViewById(R.id.ivGL);
                    // Without a cached file, the item's GL view renders the shared image with this
                    // child's filter at effectIntensity once its surface exists; the result is
                    // saved to the cache off the UI thread, loaded into the item's image view, and
                    // the rendered bitmap is then recycled.
                    glView.setSurfaceCreatedCallback(new ImageGLSurfaceView.SurfaceCreatedCallback() {
                        @Override
                        public void onSurfaceCreated() {
                            glView.setImageBitmap(thumbnail);
                            glView.setFilterWithConfig(effectNames[effectChildIndex]);
                            glView.setFilterIntensity((float) effectIntensity / 100f);
                            glView.getResultBitmap(new ImageGLSurfaceView.BitmapResultCallback() {
                                @Override
                                public void onBitmapResult(final Bitmap bitmap) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String savedPath = MediaUtils.saveBitmap(MediaUtils.getCacheDir(activity), fileName, bitmap);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    bitmap.recycle();
                                                    if (savedPath != null) {
                                                        // When the save returns null, no image is loaded
                                                        // into the item.
                                                        ImageLoader.loadFile(activity, new File(savedPath), thumbImage, false);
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
                TextView tv = convertView.findViewById(R.id.tv);
                tv.setText(EffectPresets.getEffectNames(effectIndex_)[i]);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping another item clears every item's white stroke (the strip holds
                        // exactly effectNames.length items), marks this one, switches the live
                        // filter and loads that effect's saved intensity, defaulting to
                        // effectIntensity, into the camera and the slider, showing the slider if
                        // hidden. Tapping the selected item again only toggles the slider.
                        if (selectedEffect != effectChildIndex) {
                            for (int i = 0; i < effectNames.length; i++) {
                                effectsLayout.getChildAt(i).setBackgroundDrawable(unselectedBg);
                            }
                            view.setBackgroundDrawable(selectedBg);

                            // Set effect
                            selectedEffect = effectChildIndex;
                            cameraView.setFilterWithConfig(effectNames[selectedEffect]);
                            int savedIntensity = AppUtils.getPrefInt(activity, effectNames[selectedEffect], effectIntensity);
                            cameraView.setFilterIntensity((float) savedIntensity / 100f);
                            intensitySeekBar.setProgress(savedIntensity);
                            if (intensitySeekBar.getVisibility() == View.GONE) {
                                AppUtils.animateView(activity, intensitySeekBar, R.anim.slide_right_in);
                                intensitySeekBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (intensitySeekBar.getVisibility() == View.VISIBLE) {
                                AppUtils.animateView(activity, intensitySeekBar, R.anim.slide_left_out);
                                intensitySeekBar.setVisibility(View.GONE);
                            } else {
                                AppUtils.animateView(activity, intensitySeekBar, R.anim.slide_right_in);
                                intensitySeekBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                effectsLayout.addView(convertView);
            }
            // The child at selectedEffect becomes the live filter as soon as the strip is built.
            cameraView.setFilterWithConfig(effectNames[selectedEffect]);
            final int savedIntensity = AppUtils.getPrefInt(activity, effectNames[selectedEffect], effectIntensity);
            // setProgress notifies the slider listener only when the value changes, so the
            // intensity is also applied directly, 200 ms later.
            intensitySeekBar.setProgress(savedIntensity);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraView.setFilterIntensity((float) savedIntensity / 100f);
                }
            }, 200);
            // Together with the next check, the intensity bar ends up visible whenever a strip is
            // built.
            if (effectsVisible && intensitySeekBar.getVisibility() == View.GONE) {
                AppUtils.animateView(activity, intensitySeekBar, R.anim.slide_right_in);
                intensitySeekBar.setVisibility(View.VISIBLE);
            }
            if (intensitySeekBar.getVisibility() == View.GONE) {
                AppUtils.animateView(activity, intensitySeekBar, R.anim.slide_right_in);
                intensitySeekBar.setVisibility(View.VISIBLE);
            }
            // The strip slides in if hidden, and the arrow is shown pointing down unless effects
            // are disabled.
            if (effectsScrollView.getVisibility() == View.GONE) {
                AppUtils.animateView(activity, effectsScrollView, R.anim.slide_up_in);
                effectsScrollView.setVisibility(View.VISIBLE);
            }
            if (!effectsDisabled && hideEffectsButton.getVisibility() == View.GONE) {
                hideEffectsButton.setVisibility(View.VISIBLE);
                hideEffectsButton.setImageResource(R.drawable.ic_down_arrow);
            }
        } else {
            // An empty config string clears the live filter for groups 0 and 1.
            cameraView.setFilterWithConfig("");
            if (intensitySeekBar.getVisibility() == View.VISIBLE) {
                AppUtils.animateView(activity, intensitySeekBar, R.anim.slide_left_out);
                intensitySeekBar.setVisibility(View.GONE);
            }
            if (effectsScrollView.getVisibility() == View.VISIBLE) {
                AppUtils.animateView(activity, effectsScrollView, R.anim.slide_down_out);
                effectsScrollView.setVisibility(View.GONE);
            }
            if (hideEffectsButton.getVisibility() == View.VISIBLE) {
                hideEffectsButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves the effect group, darkens the status bar, creates and shows the dialog with
     * keep-screen-on set, detects camera sizes on first use, then builds the UI.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        // -1 loads the saved group, defaulting to 0; any other value is saved as the current
        // group.
        if (effectIndex == -1) {
            effectIndex = AppUtils.getPrefInt(activity, "currentMainEffect", 0);
        } else {
            AppUtils.savePrefInt(activity, "currentMainEffect", effectIndex);
        }

        if (!AppUtils.isFullScreen(activity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.dark));
        }

        dialog = AppUtils.createColoredDialog(activity, ContextCompat.getColor(activity, R.color.dark));
        // The screen stays on while the camera is shown; the flag is cleared again in onDestroyView().
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.show();
        Activity activity = this.activity;
        // A saved picture width of 0 means sizes have not been detected yet: the back camera (id
        // 0) is probed, and the front camera (id 1) only when more than one camera exists. This
        // happens before setupViews, which reads the saved sizes.
        if (AppUtils.getPictureWidthBack(activity) == 0) {
            AppUtils.detectCameraSizes(activity, 0);
        }
        if (AppUtils.getPictureWidthFront(activity) == 0) {
            if (Camera.getNumberOfCameras() > 1) {
                AppUtils.detectCameraSizes(activity, 1);
            }
        }

        // The same four calls, in this order, rebuild the UI after a camera or aspect ratio
        // change.
        setupViews();
        applyThemeColors();
        bindCameraCallbacks();
        bindListeners();

        return dialog;
    }

}
