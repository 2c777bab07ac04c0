package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.format.DateFormat;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import app.helper.AppUtils;

import com.google.android.gms.ads.MobileAds;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Helpers for media files: their type, size and date, the thumbnail cache and the decoders that
 * fill it.
 */
public final class MediaUtils {

    /**
     * The MIME type from the file's extension, or an empty string when it is unknown, so callers
     * can test its prefix directly.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The text after the last dot is used, so "clip.old.MP4" looks up "mp4"; Locale.US keeps
        // the lowercasing the same in every locale.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type == null ? "" : type;
    }

    /**
     * The length as short text, for example "0 B", "512 B", "1.5 KB" or "12.3 MB".
     */
    public static String getFileSize(File file) {
        double size = file.length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // 1536 bytes gives 1.5 KB, 12,897,485 gives 12.3 MB; the unit cap leaves 2 TB as "2048.0
        // GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Under 1024 bytes the count is printed whole; Locale.US always writes a point as the
        // decimal mark.
        return unit == 0 ? (long) size + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /**
     * The last-modified date and time in the user's formats.
     */
    public static String getFileDate(Context context, File file) {
        return DateFormat.getDateFormat(context).format(file.lastModified()) + " " + DateFormat.getTimeFormat(context).format(file.lastModified());
    }

    public static String getInfoText(File file) {
        return file.getName();
    }

    public static String getInfoText2(File file) {
        return getFileSize(file);
    }

    public static String getRootDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean isShowHiddenFiles(Context context) {
        return AppUtils.getPrefBoolean(context, "showHiddenFile", false);
    }

    public static void prepareAds(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * The folder of cached thumbnails, ending in a separator so a file name can be appended.
     */
    public static String getCacheDir(Context context) {
        // The trailing separator lets callers append key + ".jpg" directly.
        return context.getCacheDir().getPath() + File.separator;
    }

    /**
     * Writes the bitmap as a JPEG named name into dir and returns its path, or null when it
     * could not be written.
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap) {
        File file = new File(dir, name);
        // The stream is closed whether compress succeeds, fails or throws; an existing file of
        // that name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getPath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the image at about the given size, or returns null when it cannot be read.
     */
    public static Bitmap decodeScaledBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = AppUtils.calculateInSampleSize(path, size);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Frees the retriever's native resources; from API 29 release may throw, which is only logged.
     */
    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The frame one second into the video, or null when none can be read.
     */
    public static Bitmap getVideoThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Time is in microseconds: 1,000,000 is one second.
            return retriever.getFrameAtTime(1000000);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs after the return and after a caught exception alike.
            releaseRetriever(retriever);
        }
    }

    /**
     * The cover art of an audio file, or the audio icon when it has none, so callers always get
     * a bitmap.
     */
    public static Bitmap getAudioThumbnail(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        byte[] art = null;
        try {
            retriever.setDataSource(path);
            art = retriever.getEmbeddedPicture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is freed before decoding, since the art is already held as a byte
            // array.
            releaseRetriever(retriever);
        }
        // Unreadable art decodes to null and falls back to the audio icon.
        Bitmap bitmap = art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_audio);
    }

    public static String getThumbnailKey(String path) {
        // Integer.toHexString writes the unsigned form, so a hash of -1 gives "thumb_ffffffff".
        return "thumb_" + Integer.toHexString(path.hashCode());
    }

    /**
     * Shows the cached thumbnail of the image under key, or makes it first on a worker thread.
     */
    public static void loadImageThumbnail(Activity activity, String key, String path, ImageView view) {
        // The cache file is key + ".jpg"; while it exists it is shown directly, otherwise each
        // call starts its own thread.
        File thumbnail = new File(getCacheDir(activity) + key + ".jpg");
        if (thumbnail.exists()) {
            ImageLoader.loadFile(activity, thumbnail, view, true);
        } else {
            new Thread(new ThumbnailSaveTask(activity, path, key, thumbnail, view)).start();
        }
    }

    public static void loadVideoThumbnail(Activity activity, String key, String path, ImageView view, boolean centerCrop) {
        File thumbnail = new File(getCacheDir(activity) + key + ".jpg");
        if (thumbnail.exists()) {
            showThumbnail(activity, thumbnail, view, centerCrop);
        } else {
            new Thread(new ImageSaveTask(activity, path, key, centerCrop, thumbnail, view)).start();
        }
    }

    public static void loadAudioThumbnail(Activity activity, String key, String path, ImageView view, boolean centerCrop) {
        File thumbnail = new File(getCacheDir(activity) + key + ".jpg");
        if (thumbnail.exists()) {
            showThumbnail(activity, thumbnail, view, centerCrop);
        } else {
            new Thread(new CenterCropSaveTask(activity, path, key, centerCrop, thumbnail, view)).start();
        }
    }

    /**
     * centerCrop picks between the cropped and the plain load of the same cached file.
     */
    private static void showThumbnail(Activity activity, File thumbnail, ImageView view, boolean centerCrop) {
        if (centerCrop) ImageLoader.loadFileCenterCrop(activity, thumbnail, view, true);
        else ImageLoader.loadFile(activity, thumbnail, view, true);
    }
}
