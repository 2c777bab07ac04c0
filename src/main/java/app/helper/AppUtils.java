package app.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.media.MediaUtils;
import app.res.camera.CameraSize;
import app.ui.AdViewVisibility;
import app.ui.ColorRes;
import app.res2.StringRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import app.ui.dialog.PermissionDialogFragment;
import app.ui.dialog2.ActionSheet;
import app.ui.dialog2.DismissOnClickListener;
import app.ui.permission.PermissionCallback;
import app.ui.util.DebugLog;
import app.ui.util.FileOpenListener;
import app.ui.util.MediaScanListener;

import androidx.fragment.app.FragmentManager;
import androidx.core.app.NotificationCompat;
import androidx.work.BackoffPolicy;
import androidx.work.ContentUriTriggers;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

public final class AppUtils {

    public static Method disableDeathMethod;
    public static boolean disableDeathChecked;
    public static Method fallbackMethod;
    public static boolean fallbackChecked;
    /**
     * Lookup cache for forceSetFactory2. The field is resolved once per process, and
     * factory2Checked stays true even when the lookup fails, so a null field is never looked up
     * again.
     */
    public static Field factory2Field;
    public static boolean factory2Checked;

    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    /**
     * API 19 and later expose extras as a public field on Notification; older levels go through
     * NotificationCompat.
     */
    public static Bundle getNotificationExtras(Notification n) {
        if (Build.VERSION.SDK_INT >= 19) {
            return n.extras;
        } else {
            return NotificationCompat.getExtras(n);
        }
    }

    /**
     * Maps stored codes 0 to 4 to NetworkType. Any other code, such as 5 or -1, throws
     * IllegalArgumentException rather than falling back to a default.
     */
    public static NetworkType networkType(int networkType) {
        switch (networkType) {
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
            default:
                throw new IllegalArgumentException("Could not convert " + networkType + " to NetworkType");
        }
    }

    /**
     * The state codes 0 to 5 must stay the exact inverse of state(WorkInfo.State) below. A round trip
     * through both methods relies on that.
     */
    public static WorkInfo.State state(int state) {
        switch (state) {
            case 0:
                return WorkInfo.State.ENQUEUED;
            case 1:
                return WorkInfo.State.RUNNING;
            case 2:
                return WorkInfo.State.SUCCEEDED;
            case 3:
                return WorkInfo.State.FAILED;
            case 4:
                return WorkInfo.State.BLOCKED;
            case 5:
                return WorkInfo.State.CANCELLED;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to State");
        }
    }

    /**
     * Code 0 means exponential and 1 means linear backoff; anything else throws.
     */
    public static BackoffPolicy backoffPolicy(int policy) {
        switch (policy) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
            default:
                throw new IllegalArgumentException("Could not convert " + policy + " to BackoffPolicy");
        }
    }

    /**
     * Each enum constant listed here has the same code that state(int) accepts, so state(state(3))
     * yields 3. A constant missing from the switch would throw.
     */
    public static int state(WorkInfo.State state) {
        switch (state) {
            case ENQUEUED:
                return 0;
            case RUNNING:
                return 1;
            case SUCCEEDED:
                return 2;
            case FAILED:
                return 3;
            case BLOCKED:
                return 4;
            case CANCELLED:
                return 5;
            default:
                throw new IllegalArgumentException("Could not convert " + state + " to int");
        }
    }

    public static void showErrorGeneralToast(Activity activity) {
        AppUtils.showLongToast(activity, activity.getString(StringRes.errorGeneral));
    }

    public static void showFileNotFoundToast(Activity activity) {
        AppUtils.showLongToast(activity, activity.getString(StringRes.fileNotFound));
    }

    public static void showStorageErrorToast(Activity activity) {
        showLongToast(activity, activity.getString(StringRes.errorStorage));
    }

    /**
     * Asks the system media scanner by broadcast so the file shows up in galleries. Any failure,
     * such as a null file, is only printed and never reaches the caller.
     */
    public static void scanMediaFile(Context context, File file) {
        // media scanner to update gallery
        try {
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the permission dialog if any of the permissions is not granted yet,
     * otherwise reports to the callback right away.
     */
    public static void checkPermissions(Activity activity, FragmentManager fragmentManager, boolean mandatory, String[] permissions, PermissionCallback callback) {
        // Below API 23, permissions are granted at install time, so control falls through to
        // report success at once.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean granted = true;
            // Stops at the first permission that is not granted. An empty array leaves granted
            // true and reports success.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            // When something is missing, the method returns without calling the callback itself.
            // The result is left to the dialog that was handed the callback. If a dialog with the
            // same tag is already attached, no second one is created.
            if (!granted) {
                // ask only if the dialog is not already shown
                if (fragmentManager.findFragmentByTag(PermissionDialogFragment.class.getSimpleName()) == null) {
                    new PermissionDialogFragment(mandatory, permissions, callback).show(fragmentManager, PermissionDialogFragment.class.getSimpleName());
                }
                return;
            }
        }
        // Reached only when every permission is granted or the platform is below API 23, so true
        // is the only value passed here.
        callback.onPermissionResult(true);
    }

    public static void shareFile(final Activity activity, final File file) {
        try {
            // from API level 24
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type from MediaUtils lets the chooser offer only apps that accept that kind
            // of file.
            shareIntent.setType(MediaUtils.getMimeType(file));
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file.getPath()));
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(StringRes.share)));
        } catch (Exception e) {
            e.printStackTrace();
            showLongToast(activity, activity.getString(StringRes.errorGeneral));
        }
    }

    /**
     * Builds an action sheet whose title is a formatted block of file details, with a single close
     * button.
     */
    public static void showFileInfoDialog(final Activity activity, final File file) {
        // ActionSheet
        ActionSheet as = new ActionSheet(activity);
        // message
        as.addMessage(activity.getString(StringRes.info));
        // info
        String infoMsg;
        // Files whose type is unknown or not an image get the plain info string. Only image types
        // also report pixel dimensions.
        if (TextUtils.isEmpty(MediaUtils.getMimeType(file)) || !MediaUtils.getMimeType(file).startsWith("image")) {
            infoMsg = String.format(activity.getString(StringRes.fileInfos), file.getName(), MediaUtils.getMimeType(file), MediaUtils.getFileSize(file), file.getParent(), MediaUtils.getFileDate(activity, file));
        } else {
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without
            // allocating pixels. If the file cannot be decoded, both stay at -1 and that is what
            // the dialog shows.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            opt.inInputShareable = true;
            opt.inPurgeable = true;
            BitmapFactory.decodeFile(file.getPath(), opt);
            infoMsg = String.format(activity.getString(StringRes.fileInfosPhoto), file.getName(), MediaUtils.getMimeType(file), MediaUtils.getFileSize(file), String.valueOf(opt.outWidth), String.valueOf(opt.outHeight), file.getParent(), MediaUtils.getFileDate(activity, file));
        }
        as.addTitle(infoMsg);
        // close
        as.cancelText = as.activity.getString(StringRes.close);
        // show
        as.show();
    }

    /**
     * Adds one button row to an existing sheet. The click is handled by a DismissOnClickListener
     * built from the sheet and a FileOpenListener holding the file, MIME type and activity.
     */
    public static void addActionSheetItem(final Activity activity, ActionSheet as, String textButton, File file, String mime) {
        FileOpenListener foil = new FileOpenListener(file, mime, activity);
        // The row is inflated with a null parent, so it gets its layout params only when it is
        // added to actionLayout below.
        ViewGroup actionSheetButton = (ViewGroup) LayoutInflater.from(as.activity).inflate(LayoutIds.action_sheet_child_button, null);
        TextView tv = (TextView) actionSheetButton.findViewById(ViewIds.tv);
        // add click listener
        actionSheetButton.setOnClickListener(new DismissOnClickListener(as, foil));
        tv.setText(textButton);

        // apply theme
        applyTextColor(as.activity, tv);
        // The row's text and divider line are themed from the current light/dark preference before
        // the row is attached.
        applyBorderBackground(as.activity, actionSheetButton.findViewById(ViewIds.viewLine));

        // add to parent layout
        as.actionLayout.addView(actionSheetButton);
    }

    /**
     * In the light theme the thumb and progress use the app color and the track uses the border
     * color. In the dark theme the thumb and progress are white on the dark border color.
     */
    public static void tintSeekBar(Context c, SeekBar sb) {
        // thumb color
        sb.getThumb().setColorFilter(isLightTheme(c) ? getAppColor(c) : Color.WHITE, PorterDuff.Mode.SRC_IN);
        // progress color
        if (Build.VERSION.SDK_INT >= 21) {
            // Drawable.setTint and setProgressTintList need API 21, so on older levels only the
            // thumb is tinted.
            sb.getProgressDrawable().setTint(ContextCompat.getColor(c, isLightTheme(c) ? ColorRes.border : ColorRes.borderDark));
            sb.setProgressTintList(ColorStateList.valueOf(isLightTheme(c) ? getAppColor(c) : Color.WHITE));
        }
    }

    /**
     * Applies the dark-theme look whatever the saved theme is.
     */
    public static void tintSeekBarDefault(Context c, SeekBar sb) {
        // thumb color
        sb.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // progress color
        if (Build.VERSION.SDK_INT >= 21) {
            sb.getProgressDrawable().setTint(ContextCompat.getColor(c, ColorRes.borderDark));
            sb.setProgressTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    /**
     * A 100 ms alpha fade from transparent to opaque with a decelerating curve.
     */
    public static void fadeInView(View v) {
        // fade in new layout
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(100);
        // The set is built with shareInterpolator false, so the fade keeps its own
        // DecelerateInterpolator.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeInAnimation);
        v.setAnimation(animation);
        v.startAnimation(animation);
    }

    public static void animateView(final Context c, final View v, int animResId) {
        Animation a = AnimationUtils.loadAnimation(c, animResId);
        v.startAnimation(a);
    }

    /**
     * Creates the folder under external storage, parents included. It returns true when the path
     * already exists and otherwise the result of mkdirs, so false means it could not be created.
     */
    public static boolean ensureExternalDirectory(String pathWithoutExternalStorage) {
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + pathWithoutExternalStorage);
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }

    /**
     * Deletes depth-first: every child is removed before its directory, because File.delete fails
     * on a directory that is not empty.
     */
    public static void deleteRecursively(File file) {
        if(file.exists()) {
            if(file.isDirectory()) {
                // listFiles returns null on an I/O error or when access is denied. That case and
                // an empty folder both skip straight to deleting the folder itself.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                }
            }
            // The result of delete is ignored, so a file that cannot be removed is left in place
            // without notice.
            file.delete();
        }
    }

    /**
     * Unlike scanMediaFile, this uses MediaScannerConnection, which reports completion to the
     * MediaScanListener. Exceptions are printed and swallowed.
     */
    public static void scanFileWithMediaScanner(Context context, File file) {
        try {
            MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, new MediaScanListener(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app's market: scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the web store page is opened instead.
     */
    public static void openDeveloperPage(Context context, String devName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + devName)));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + devName)));
        }
    }

    /**
     * Writes the private mFactory2 field of LayoutInflater directly. It is reached by reflection
     * because the public setter refuses to replace a factory that is already set.
     */
    public static void forceSetFactory2(
            LayoutInflater inflater, LayoutInflater.Factory2 factory) {

        // The reflective lookup runs only on the first call. Later calls reuse factory2Field, or
        // do nothing if the lookup failed.
        if (!factory2Checked) {
            try {
                factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                factory2Field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("LayoutInflaterCompatHC", "forceSetFactory2 Could not find field 'mFactory2' on class "
                        + LayoutInflater.class.getName()
                        + "; inflation may have unexpected results.", e);
            }
            factory2Checked = true;
        }

        // With no field available, the factory is simply not installed and inflation keeps its
        // current behavior.
        if (factory2Field != null) {
            try {
                factory2Field.set(inflater, factory);
            } catch (IllegalAccessException e) {
                Log.e("LayoutInflaterCompatHC", "forceSetFactory2 could not set the Factory2 on LayoutInflater "
                        + inflater + "; inflation may have unexpected results.", e);
            }
        }
    }

    /**
     * Shows the message in the app's own toast layout, centered on screen, for the short duration.
     * showLongToast below differs only in duration.
     */
    public static void showShortToast(Activity activity, String message) {
        final View layout = activity.getLayoutInflater().inflate(LayoutIds.ui_toast, null);

        final TextView tv = (TextView) layout.findViewById(ViewIds.tv);
        tv.setText(message);

        // The custom view replaces the default toast text, so the message appears only through the
        // TextView filled in above.
        Toast mToast = new Toast(activity);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(layout);
        mToast.show();
    }

    public static void showLongToast(Activity activity, String message) {
        final View layout = activity.getLayoutInflater().inflate(LayoutIds.ui_toast, null);

        final TextView tv = (TextView) layout.findViewById(ViewIds.tv);
        tv.setText(message);

        Toast mToast = new Toast(activity);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(layout);
        mToast.show();
    }

    /**
     * The keyboard is hidden using the edit field's window token, so the field must be attached to
     * a window for this to have an effect.
     */
    public static void hideKeyboard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Probes the camera's supported sizes and stores one picture/preview pair in the back or front
     * preferences, chosen by whether the id is 0. The camera is opened here and released once its
     * parameters are read, so it must not be in use elsewhere while this runs.
     */
    public static void detectCameraSizes(Activity activity, int currentCameraId) {
        // Collects at most three candidates, one each for square, 4:3 and 16:9, each pairing a
        // picture size with a preview size of the same shape.
        List<CameraSize> sizesList = new ArrayList<CameraSize>();
        // Camera.open throws a RuntimeException if the camera is in use or the id does not exist,
        // and nothing here catches it.
        Camera camera = Camera.open(currentCameraId);
        Camera.Parameters p = camera.getParameters();
        // The Parameters object keeps the size lists after release, so the camera is released
        // right after they are read.
        camera.release();

        // Zero means no size of that shape has been found. The fallback passes below test for
        // that.
        int pW = 0, pH = 0, psqW = 0, ps169W = 0, ps169H = 0;

        // Within a pass, each shape keeps the last matching entry in the list's order, because
        // later matches overwrite earlier ones.
        List<Camera.Size> lsps = p.getSupportedPictureSizes();
        for (int j = 0; j < lsps.size(); j++) {

            // Square picture sizes count only with a height of at least 1000 in this first pass.
            if (lsps.get(j).width == lsps.get(j).height) {
                if (lsps.get(j).height >= 1000) {
                    psqW = lsps.get(j).width;
                }
            }

            // The 4:3 test uses integer division, so 1600x1200 matches (400 == 400) and so do
            // near-ratios such as 1603x1200, while 1920x1080 does not (480 vs 360).
            if (lsps.get(j).width / 4 == lsps.get(j).height / 3) {
                if (lsps.get(j).height >= 1000) {
                    pW = lsps.get(j).width;
                    pH = lsps.get(j).height;
                }
            }

            // The 16:9 test works the same way: 1920x1080 gives 120 == 120.
            if (lsps.get(j).width / 16 == lsps.get(j).height / 9) {
                if (lsps.get(j).height >= 1000) {
                    ps169W = lsps.get(j).width;
                    ps169H = lsps.get(j).height;
                }
            }

        }

        // The second pass lowers the height floor to 500. It runs only if the first pass found no
        // size of any of the three shapes.
        if (psqW == 0 && pW == 0 && ps169W == 0) {
            for (int j = 0; j < lsps.size(); j++) {

                if (lsps.get(j).width == lsps.get(j).height) {
                    if (lsps.get(j).height >= 500) {
                        psqW = lsps.get(j).width;
                    }
                }

                if (lsps.get(j).width / 4 == lsps.get(j).height / 3) {
                    if (lsps.get(j).height >= 500) {
                        pW = lsps.get(j).width;
                        pH = lsps.get(j).height;
                    }
                }

                if (lsps.get(j).width / 16 == lsps.get(j).height / 9) {
                    if (lsps.get(j).height >= 500) {
                        ps169W = lsps.get(j).width;
                        ps169H = lsps.get(j).height;
                    }
                }

            }
        }

        // The last pass drops the height floor entirely and keeps any size of the right shape.
        if (psqW == 0 && pW == 0 && ps169W == 0) {
            for (int j = 0; j < lsps.size(); j++) {

                if (lsps.get(j).width == lsps.get(j).height) {
                    psqW = lsps.get(j).width;
                }

                if (lsps.get(j).width / 4 == lsps.get(j).height / 3) {
                    pW = lsps.get(j).width;
                    pH = lsps.get(j).height;
                }

                if (lsps.get(j).width / 16 == lsps.get(j).height / 9) {
                    ps169W = lsps.get(j).width;
                    ps169H = lsps.get(j).height;
                }
            }
        }

        // Preview sizes are paired only with shapes that got a picture size. Each shape takes the
        // first matching preview in list order, since its preview width is no longer zero
        // afterwards.
        List<Camera.Size> lsprs = p.getSupportedPreviewSizes();
        int prsqW = 0, pr169W = 0, pr169H = 0, prW = 0, prH = 0;
        for (int j = 0; j < lsprs.size(); j++) {

            if (lsprs.get(j).width == lsprs.get(j).height) {
                // prsqW == 0 stops later square previews from adding a second square entry.
                if (psqW > 0 && prsqW == 0) {
                    prsqW = lsprs.get(j).width;
                    sizesList.add(new CameraSize(psqW, psqW, prsqW, prsqW));
                }
            }

            // A 4:3 preview is paired with the chosen 4:3 picture size, giving one entry per shape
            // at most.
            if (lsprs.get(j).width / 4 == lsprs.get(j).height / 3) {
                if (pW > 0 && prW == 0) {
                    prW = lsprs.get(j).width;
                    prH = lsprs.get(j).height;

                    sizesList.add(new CameraSize(pW, pH, prW, prH));
                }
            }

            if (lsprs.get(j).width / 16 == lsprs.get(j).height / 9) {
                if (ps169W > 0 && pr169W == 0) {
                    pr169W = lsprs.get(j).width;
                    pr169H = lsprs.get(j).height;

                    sizesList.add(new CameraSize(ps169W, ps169H, pr169W, pr169H));
                }
            }

        }

        // sizesList.get(0) throws IndexOutOfBoundsException when no shape got both a picture and a
        // preview size. Otherwise it seeds the choice with whichever entry was added first.
        CameraSize lastSize = sizesList.get(0);
        // default priority
        for (int i = 0; i < sizesList.size(); i++) {
            if (sizesList.get(i).pictureWidth == sizesList.get(i).pictureHeight) {
                lastSize = sizesList.get(i);

                DebugLog.log("Size: " + sizesList.get(i).previewWidth + "/" + sizesList.get(i).previewHeight);
            }
        }
        // Priority is square, then 4:3, then whatever entry came first. For example, with only 4:3
        // and 16:9 entries, the 4:3 one is chosen, and with only 16:9 that entry stays.
        if (lastSize.pictureWidth != lastSize.pictureHeight) {
            for (int i = 0; i < sizesList.size(); i++) {
                if (sizesList.get(i).pictureWidth / 4 == sizesList.get(i).pictureHeight / 3) {
                    lastSize = sizesList.get(i);
                }
            }
        }
        int psW = lastSize.pictureWidth, psH = lastSize.pictureHeight, prsW = lastSize.previewWidth, prsH = lastSize.previewHeight;
        // Camera id 0 is treated as the back camera, the same rule isBackCamera uses. Every other
        // id is saved as the front camera.
        if (currentCameraId == 0) {
            saveBackCameraSizes(activity, psW, psH, prsW, prsH);
        } else {
            saveFrontCameraSizes(activity, psW, psH, prsW, prsH);
        }
    }

    /**
     * The four keys written here are the ones getPictureWidthBack and the other back-camera
     * getters read. Renaming a key on one side breaks the other.
     */
    public static void saveBackCameraSizes(Context context, int pictureW, int pictureH, int previewW, int previewH) {
        savePrefInt(context, "pictureSizeWidthCameraBack", pictureW);
        savePrefInt(context, "pictureSizeHeightCameraBack", pictureH);
        savePrefInt(context, "previewSizeWidthCameraBack", previewW);
        savePrefInt(context, "previewSizeHeightCameraBack", previewH);
    }

    public static void saveFrontCameraSizes(Context context, int pictureW, int pictureH, int previewW, int previewH) {
        savePrefInt(context, "pictureSizeWidthCameraFront", pictureW);
        savePrefInt(context, "pictureSizeHeightCameraFront", pictureH);
        savePrefInt(context, "previewSizeWidthCameraFront", previewW);
        savePrefInt(context, "previewSizeHeightCameraFront", previewH);
    }

    /**
     * Flash mode is one global setting, whereas white balance below is kept separately for each
     * camera.
     */
    public static String getFlashMode(Context context) {
        return getPrefString(context, "flashMode", "auto");
    }

    /**
     * Reads the key for the camera currently saved in cameraID, so switching cameras also switches
     * the white balance value.
     */
    public static String getWhiteBalance(Context context) {
        return getPrefString(context, isBackCamera(context) ? "whiteBalanceCameraBack" : "whiteBalanceCameraFront", "auto");
    }

    public static int getPictureWidthFront(Context context) {
        return getPrefInt(context, "pictureSizeWidthCameraFront", 0);
    }

    public static int getPictureHeightFront(Context context) {
        return getPrefInt(context, "pictureSizeHeightCameraFront", 0);
    }

    public static int getPictureWidthBack(Context context) {
        return getPrefInt(context, "pictureSizeWidthCameraBack", 0);
    }

    public static int getPictureHeightBack(Context context) {
        return getPrefInt(context, "pictureSizeHeightCameraBack", 0);
    }

    public static int getPreviewWidthFront(Context context) {
        return getPrefInt(context, "previewSizeWidthCameraFront", 0);
    }

    public static int getPreviewHeightFront(Context context) {
        return getPrefInt(context, "previewSizeHeightCameraFront", 0);
    }

    public static int getPreviewWidthBack(Context context) {
        return getPrefInt(context, "previewSizeWidthCameraBack", 0);
    }

    public static int getPreviewHeightBack(Context context) {
        return getPrefInt(context, "previewSizeHeightCameraBack", 0);
    }

    /**
     * Returns the saved folder relative to the root directory, or an empty string when it is the
     * root. For example, with root R and saved location R/Trips, the result is Trips.
     */
    public static String getSavedLocationName(Context context) {
        return !getSavedLocation(context).equals(MediaUtils.getRootDirectory()) ? getSavedLocation(context).replaceAll(MediaUtils.getRootDirectory() + File.separator, "") : "";
    }

    public static String getSavedLocation(Context context) {
        return getPrefString(context, "savedLocation", "");
    }


    /**
     * getCameraId defaults to 1, so a fresh install is treated as using the front camera.
     */
    public static boolean isBackCamera(Context context) {
        return getCameraId(context) == 0;
    }

    /**
     * query string with user language, access token and app id
     */
    public static String buildQueryParams(Context context) {
        // The string starts and ends with "&", so it can be placed after existing parameters and
        // further ones can be added after it. The values are appended as they are, without URL
        // encoding. The access token comes from the same preference file as every other setting
        // here, and defaults to empty.
        return new StringBuilder()
                .append("&")
                .append("userLanguage")
                .append("=").append(context.getString(StringRes.appLanguage))
                .append("&")
                .append("accessToken")
                .append("=")
                .append(context.getSharedPreferences(context.getPackageName(), 0).getString("accessToken", ""))
                .append("&")
                .append("appId").append("=").append(context.getPackageName())
                .append("&").toString();
    }

    /**
     * All getters and setters below share the preference file named after the package in private
     * mode, so every key lives in one namespace.
     */
    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void savePrefBoolean(Context context, String key, boolean value) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static void savePrefInt(Context context, String key, int value) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit writes to disk synchronously on the calling thread and returns only when the
        // write has finished.
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static void savePrefString(Context context, String key, String value) {
        final SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Theme code 1 is the light theme. Any other value, including the default 0, counts as dark
     * for isLightTheme.
     */
    public static int getAppTheme(Context context) {
        return getPrefInt(context, "appTheme", 0);
    }

    public static boolean isConfirmExit(Context context) {
        return getPrefBoolean(context, "confirmExit", true);
    }

    public static boolean isLightTheme(Context context) {
        return getAppTheme(context) == 1;
    }

    public static boolean isFullScreen(Context context) {
        return getPrefBoolean(context, "fullScreen", false);
    }

    public static boolean isDoubleTapEnabled(Context context) {
        return getPrefBoolean(context, "isEnableDoubleTap", true);
    }

    public static boolean isCameraAudioEnabled(Context context) {
        return getPrefBoolean(context, "isEnableCameraAudio", false);
    }

    public static boolean isAutoFocusEnabled(Context context) {
        return getPrefBoolean(context, "isEnableAutoFocus", true);
    }

    public static int getCameraId(Context context) {
        return getPrefInt(context, "cameraID", 1);
    }

    /**
     * A color saved by the user wins. Without one, the default depends on the theme, and even
     * those defaults can be overridden by their own preference keys.
     */
    public static int getAppColor(Context context) {
        final int defaultColor = isLightTheme(context) ? getDefaultColor(context) : getDarkDefaultColor(context);
        return getPrefInt(context, "appColor", defaultColor);
    }

    public static int getMainEffect(Context context) {
        return getPrefInt(context, "currentMainEffect", 0);
    }

    /**
     * Falls back to the light color resource only when appDefaultColor was never saved.
     */
    public static int getDefaultColor(Context context) {
        return getPrefInt(context, "appDefaultColor", ContextCompat.getColor(context, ColorRes.light));
    }

    public static int getDarkDefaultColor(Context context) {
        return getPrefInt(context, "appDefaultColorDark", ContextCompat.getColor(context, ColorRes.dark));
    }

    /**
     * set background header color
     */
    public static void applyHeaderBackground(Context c, View tv) {
        tv.setBackgroundResource(isLightTheme(c) ? R.drawable.bg_header : R.drawable.bg_header_dark);
    }

    /**
     * Set background's color according to current Theme
     */
    public static void applyBackgroundColor(Context c, View tv) {
        // In the dark theme the background takes the app color itself, not a fixed dark shade.
        tv.setBackgroundColor(isLightTheme(c) ? Color.WHITE : getAppColor(c));
    }

    /**
     * set background for lines
     */
    public static void applyBorderBackground(Context c, View tv) {
        tv.setBackgroundColor(ContextCompat.getColor(c, isLightTheme(c) ? ColorRes.border : ColorRes.borderDark));
    }

    /**
     * set text color
     */
    public static void applyTextColor(Context c, TextView mTv) {
        mTv.setTextColor(ContextCompat.getColor(c, isLightTheme(c) ? ColorRes.text : ColorRes.white));
    }

    /**
     * set text color for secondary texts
     */
    public static void applyGrayTextColor(Context c, TextView mTv) {
        mTv.setTextColor(ContextCompat.getColor(c, isLightTheme(c) ? ColorRes.gray : ColorRes.grayDark));
    }

    public static void applyBorderTint(Context c, ImageView iv) {
        iv.setColorFilter(ContextCompat.getColor(c, isLightTheme(c) ? ColorRes.border : ColorRes.borderDark), PorterDuff.Mode.SRC_IN);
    }

    public static void applyGrayTint(Context c, ImageView iv) {
        iv.setColorFilter(ContextCompat.getColor(c, isLightTheme(c) ? ColorRes.gray : ColorRes.grayDark), PorterDuff.Mode.SRC_IN);
    }

    /**
     * set image tint to app's color
     */
    public static void applyAppColorTint(Context c, ImageView iv) {
        iv.setColorFilter(getAppColor(c), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Set image tint to current theme's color
     */
    public static void applyImageTint(Context c, ImageView iv) {
        iv.setColorFilter(isLightTheme(c) ? getAppColor(c) : Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    /**
     * prepareAds runs before the request is built, and the visibility listener is attached right
     * after loadAd is called.
     */
    public static void loadBannerAd(Context c, AdView adView) {
        MediaUtils.prepareAds(c);
        AdRequest adRequest = new AdRequest.Builder().build();
        // start loading ad in banner
        adView.loadAd(adRequest);
        adView.setAdListener(new AdViewVisibility(adView));
    }

    /**
     * Reads the layout written by an ObjectOutputStream: an int count, then that many pairs of a
     * UTF-8 Uri string and a boolean. Each pair is passed to ContentUriTriggers.add in order.
     */
    public static ContentUriTriggers parseUriList(byte[] bytes) {
        ContentUriTriggers p = new ContentUriTriggers();
        // Null input gives an empty trigger set instead of an error.
        if(bytes == null) {
            return p;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            // A count of zero or less leaves the loop unentered and returns an empty set.
            int size = ois.readInt();
            while (size > 0) {
                Uri k = Uri.parse(ois.readUTF());
                boolean v = ois.readBoolean();
                p.add(k, v);
                size --;
            }
        } catch (IOException e) {
            // On a truncated or corrupt stream, the pairs read before the error stay in the
            // result, which is returned with no sign of the failure.
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bais.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    /**
     * Finds the largest power-of-two sample size that keeps both sides at least reqSize. For
     * example, for 4000x3000 with reqSize 1000: one halving gives 2000x1500 and sample size 2, and
     * the next would give 1500/2 = 750, below 1000, so the result is 2.
     */
    public static int calculateInSampleSize(String filePath, int reqSize) {

        FileInputStream fisTemp;

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            fisTemp = new FileInputStream(filePath);
            // With inJustDecodeBounds set, only the dimensions are read. If the file is not a
            // decodable image they stay at -1, the loop does not run for a positive reqSize, and 1
            // is returned.
            BitmapFactory.decodeStream(fisTemp, null, options);
            fisTemp.close();

            // Calculate inSampleSize
            int inSampleSize= 1;
            int optWidth = options.outWidth, optHeight = options.outHeight;
            while (optWidth / 2 >= reqSize && optHeight / 2 >= reqSize) {
                optWidth /= 2;
                optHeight /= 2;
                inSampleSize *= 2;
            }

            return inSampleSize;
        } catch (Exception e) {
            //retourne 1 dans le cas d'une erreur
            return 1;
        }
    }

    /**
     * Returns a non-null reference. If {@code reference} is non-null, it is
     * returned. Otherwise, {@code message} is converted to a string and
     * used as the exception message.
     *
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference, Object message) {
        // Unlike Objects.requireNonNull, this is usable on any API level and always converts the
        // message with String.valueOf, so a null message gives "null".
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }

        return reference;
    }

    /**
     * Some cursors report a column under its backtick-quoted name. If the plain name is not found,
     * the quoted one is tried, and getColumnIndexOrThrow raises IllegalArgumentException if that
     * is missing too.
     */
    public static int getColumnIndexCompat(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) return index;
        return cursor.getColumnIndexOrThrow('`' + columnName + '`');
    }

    /**
     * appends the short class name and identity hash, or "null"
     */
    public static void appendObjectIdentity(Object o, StringBuilder builder) {
        if (o == null) {
            builder.append("null");
        } else {
            String str = o.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used instead, for example Outer$1.
            if (str.length() <= 0) {
                String fullName = o.getClass().getName();
                int index = fullName.lastIndexOf('.');
                if (index > 0) {
                    fullName = fullName.substring(index + 1);
                }
                str = fullName;
            }
            builder.append(str);
            builder.append('{');
            // The builder is left after "{" and the hex identity hash, without a closing brace, so
            // the caller can append more and close it.
            builder.append(Integer.toHexString(System.identityHashCode(o)));
        }
    }

    /**
     * A dialog of this tag is shown only when none is attached yet, so repeated taps do not stack
     * a second copy.
     */
    public static boolean canShowDialog(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) == null;
    }

    /**
     * The width in pixels of the current display metrics, which follows orientation changes.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts with the display density, then truncates to an int. For example, 10 dp at density
     * 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The full-window translucent dialog that every screen of the app is built on: full screen
     * when the app is, a white status bar with dark icons in the light theme and the app color in
     * the dark one, and the keyboard hidden at start.
     */
    public static Dialog createDialog(Activity activity) {
        // The status bar color passed on is white in the light theme and the app color otherwise.
        // createColoredDialog checks for that white to switch the status bar icons to dark.
        return createColoredDialog(activity, isLightTheme(activity) ? Color.WHITE : getAppColor(activity));
    }

    /**
     * The same dialog with a window animation style.
     */
    public static Dialog createDialog(Activity activity, int animationStyle) {
        Dialog dialog = createDialog(activity);
        // The animation style is set on the window attributes before the dialog is shown. Changing
        // it after show may not affect the running animation.
        dialog.getWindow().getAttributes().windowAnimations = animationStyle;
        return dialog;
    }

    /**
     * The same dialog with the status bar painted in the given color.
     */
    public static Dialog createColoredDialog(Activity activity, int statusBarColor) {
        // The window theme has no title bar in both cases. The fullscreen variant also hides the
        // status bar, which is why coloring it is skipped below.
        Dialog dialog = new Dialog(activity, isFullScreen(activity) ? android.R.style.Theme_Translucent_NoTitleBar_Fullscreen : android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= 21 && !isFullScreen(activity)) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(statusBarColor);
            // An exact white status bar needs dark icons to stay readable, so the light-status-bar
            // flag is set only for Color.WHITE.
            if (statusBarColor == Color.WHITE) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Keeps the keyboard closed when the dialog opens, even if it contains an edit field that
        // takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    /**
     * Resolves a color attribute of the current theme.
     */
    public static int getThemeColor(Context context, int attr) {
        // With resolveRefs true, references are followed to the final value. value.data holds the
        // color only when the attribute resolves to a plain color value.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The app name and its version, so a support mail tells which build it is about.
     */
    public static String getEmailSubject(Context context) {
        String version = "";
        try {
            // If the package info cannot be read, the version stays empty and the subject is just
            // the app name.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For example, an app named Rec at version 2.1 gives the subject "Rec 2.1". Without a
        // version it gives "Rec", with no trailing space.
        return getAppName(context) + (TextUtils.isEmpty(version) ? "" : " " + version);
    }

    /**
     * Sets or clears the full-screen flag from the saved preference, so a change made in the side
     * menu holds when the screen comes back.
     */
    public static void applyWindowFlags(Activity activity) {
        if (isFullScreen(activity)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Logs at error level under the fixed tag AppUtils, including the stack trace of the cause.
     */
    public static void logError(String message, Throwable cause) {
        Log.e("AppUtils", message, cause);
    }

    /**
     * Throws with the given message when the text is null or empty, and returns it otherwise.
     */
    public static String checkString(String value, Object message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    /**
     * Names the file from the current time to the second with the given extension. If that name is
     * already taken, for example by two files created in the same second, numbered names are tried
     * instead.
     */
    public static File createTimestampedFile(String rootDir, String ext) {
        // The file is only named here, never created. Another call in the same second sees the
        // same name until the first file has actually been written.
        String fmt = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis()).toString();
        String fname = fmt + "." + ext;
        File file = new File(rootDir, fname);
        if (file.exists()) {
            return createIndexedFile(rootDir, fname, 0);
        }
        return file;
    }

    /**
     * Inserts " (n)" before the extension and counts up until a free name is found. For example,
     * clip.mp4 becomes clip (0).mp4, then clip (1).mp4. Recursion goes one level deeper for each
     * taken name.
     */
    public static File createIndexedFile(String rootDir, String fname, int n) {
        try {
            // A name without a dot gives -1 here, substring then throws, and the
            // timestamp-prefixed fallback name is used.
            int i = fname.lastIndexOf('.');
            String f = fname.substring(0, i)
                    + " (" + n + ")"
                    + fname.substring(i);
            File file = new File(rootDir, f);
            if (file.exists()) {
                // The original fname is passed on unchanged, so the index is always inserted into
                // the base name and never stacked as "(0) (1)".
                return createIndexedFile(rootDir, fname, n + 1);
            }
            return file;
        } catch (Exception ex) {
            // Any exception leads to a name made of the current time in milliseconds, an
            // underscore and the original name. This name is not checked for existence.
            ex.printStackTrace();
        }
        // Fallback
        return new File(rootDir, System.currentTimeMillis() + "_" + fname);
    }

}
