/*
 * Robolectric tests for AppUtils helpers that build the file info sheet and toasts on a plain
 * Activity, checked by reading the TextViews of the inflated layouts. info opens the sheet for a
 * file, idles the main looper, checks the first row's title and returns the text of the second
 * row, which holds the Name, Type, Size, Resolution, Folder and Date lines. Worker threads are
 * joined after each test.
 */
package app.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import app.res.ViewIds;
import app.res2.StringRes;
import app.ui.util.FileOpenListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainHelpersTest {

    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }
    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly set-up
     * Activity.
     */
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    String info(File f) {
        AppUtils.showFileInfoDialog(a, f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        android.view.ViewGroup rows = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(ViewIds.llAction);
        assertEquals(a.getString(StringRes.info), ((TextView) rows.getChildAt(0).findViewById(ViewIds.tv)).getText().toString());
        return ((TextView) rows.getChildAt(1).findViewById(ViewIds.tv)).getText().toString();
    }

    @Test
    public void fileInfoSheetShowsNameTypeSizeDateAndPhotoPixels() throws Exception {
        // Maps the png extension so the sheet's Type line can read image/png.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        File photo = new File(a.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap saved as PNG gives the sheet its "Resolution: 40 x 30" line.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String sheet = info(photo);
        // Size and date are formatted by MediaUtils here as well, so the test follows that
        // formatting instead of fixing strings.
        assertTrue(sheet, sheet.contains("Name: shot.png\nType: image/png\nSize: " + app.media.MediaUtils.getFileSize(photo)));
        assertTrue(sheet, sheet.contains("Resolution: 40 x 30\nFolder: " + a.getCacheDir().getPath()));
        assertTrue(sheet, sheet.contains("Date: " + app.media.MediaUtils.getFileDate(a, photo)));

        // With an unmapped extension the Type line is empty and no Resolution line follows, and
        // the five bytes of "hello" show as "5 B".
        File note = new File(a.getCacheDir(), "note.qqq");
        try (FileWriter w = new FileWriter(note)) {
            w.write("hello");
        }
        sheet = info(note);
        assertTrue(sheet, sheet.startsWith("Name: note.qqq\nType: \nSize: 5 B\nFolder: "));
    }

    String toast() {
        // Toasts use a custom layout, so the message is read from its tv view, not from the
        // toast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.tv)).getText().toString();
    }

    @Test
    public void toastsUseTheToastLayout() {
        AppUtils.showErrorGeneralToast(a);
        assertEquals(a.getString(StringRes.errorGeneral), toast());
        AppUtils.showFileNotFoundToast(a);
        assertEquals(a.getString(StringRes.fileNotFound), toast());
        // Makes startActivity throw when no activity resolves the intent, so FileOpenListener
        // takes its cannot-open path and shows that toast.
        shadowOf(a.getApplication()).checkActivities(true);
        new FileOpenListener(new File(a.getCacheDir(), "x.abc"), "application/x-abc", a).onClick(null);
        assertEquals(a.getString(StringRes.cannotOpenFile), toast());
    }
}
