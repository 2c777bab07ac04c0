/*
 * Opens the photo editor from the main menu's fourth row through the photo picker, handing it a
 * generated red JPEG, then checks the effect strip, intensity handling, hold-to-compare, saving
 * and the action menu. Setup saves effect group 2 and a 50% intensity for that group's first
 * config, so the editor should open on both. Unlike the camera tests' helper, await here only
 * waits: after about 3 seconds it gives up silently and leaves each test to assert the outcome.
 */
package app.camera.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.cache.model.CacheEntry;
import app.camera.effects.EffectPresets;
import app.helper.AppUtils;
import app.photopicker.dialog.PhotoPickerDialog;
import com.desasdk.camera.views.ImageGLSurfaceView;
import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Photo editor (issue 7, job 2): main menu "photo editor" -> PhotoPickerDialog -> PhotoEditorDialogFragment.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPhotoTest {

    /**
     * Waits for threads tracked by WorkerThreads so none runs into the next test.
     */
    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }
    MainActivity activity;
    FragmentManager fm;
    PhotoEditorDialogFragment editor;

    /**
     * Up to 300 polls, 10 ms apart; the last idle delivers anything posted just as the wait ended.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a red JPEG, width by 60 pixels, into the app's external files directory; widths
     * differ per photo (80, 120) so a saved result shows which photo it came from.
     */
    File photo(String name, int width) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    // The picker hands the chosen photo back and closes, as its file browser entry does.
    void pick(File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found by its simple class name as tag.
        PhotoPickerDialog picker = (PhotoPickerDialog) fm.findFragmentByTag(PhotoPickerDialog.class.getSimpleName());
        CacheEntry entry = new CacheEntry();
        entry.file = file;
        // The callback gets a CacheEntry holding only the file.
        picker.callback.onPhotoSelected(entry);
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int width(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    String label(int i) {
        // Each strip tile shows its name in the child with id tv.
        return ((TextView) editor.effectsLayout.getChildAt(i).findViewById(R.id.tv)).getText().toString();
    }

    @Before
    public void openEditor() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted after setup but before the menu click, so the picker opens without a prompt.
        shadowOf(activity.getApplication()).grantPermissions(activity.storagePermissions);
        AppUtils.savePrefInt(activity, "currentMainEffect", 2);
        AppUtils.savePrefInt(activity, EffectPresets.getFilterConfigs(2)[0], 50);
        fm = activity.getSupportFragmentManager();
        File file = photo("photo.jpg", 80);
        // Position 3 plus the header count is the photo editor row.
        activity.menuList.performItemClick(null, 3 + activity.menuList.getHeaderViewsCount(), 0);
        pick(file);
        editor = (PhotoEditorDialogFragment) fm.findFragmentByTag(PhotoEditorDialogFragment.class.getSimpleName());
        // The strip is filled later, so wait for tiles, then advance 200 ms so delayed work has
        // run.
        await(() -> editor.effectsLayout.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void opensPhotoWithEffectStripAndSavedIntensity() {
        String[] configs = EffectPresets.getFilterConfigs(2);
        assertEquals(configs.length, editor.effectsLayout.getChildCount());
        for (int i = 0; i < configs.length; i++) {
            assertEquals(EffectPresets.getEffectNames(2)[i], label(i));
            ImageGLSurfaceView thumb = editor.effectsLayout.getChildAt(i).findViewById(R.id.ivGL);
            assertEquals(configs[i], thumb.getFilterConfig());
            // Thumbnails always show at 0.95, while the main view uses the saved 50 as 0.5.
            assertEquals(0.95f, thumb.getFilterIntensity(), 0.001f);
        }
        assertEquals(configs[0], editor.glView.getFilterConfig());
        assertEquals(0.5f, editor.glView.getFilterIntensity(), 0.001f);
        assertEquals(50, editor.seekBar.getProgress());
    }

    @Test
    public void pickingEffectSeekBarAndHoldShowsOriginal() {
        String config = EffectPresets.getFilterConfigs(2)[1];
        editor.effectsLayout.getChildAt(1).performClick();
        // the picked tile's stroke is drawn from a state of its own
        assertNotSame(editor.effectsLayout.getChildAt(0).getBackground().getConstantState(),
                editor.effectsLayout.getChildAt(1).getBackground().getConstantState());
        assertEquals(config, editor.glView.getFilterConfig());
        // A config with no saved value starts at 95.
        assertEquals(95, editor.seekBar.getProgress());
        editor.seekBar.setProgress(30);
        assertEquals(30, AppUtils.getPrefInt(activity, config, 0));
        assertEquals(0.3f, editor.glView.getFilterIntensity(), 0.001f);
        // Holding the image shows the original with an empty config; releasing restores the config
        // and the saved 0.3, replacing the 1f set while held.
        editor.glView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("", editor.glView.getFilterConfig());
        editor.glView.setFilterIntensity(1f);
        editor.glView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(config, editor.glView.getFilterConfig());
        assertEquals(0.3f, editor.glView.getFilterIntensity(), 0.001f);
    }

    @Test
    public void saveWritesJpegThenOpensItInBrowser() throws Exception {
        editor.dialog.findViewById(R.id.ivRight).performClick();
        await(() -> fm.findFragmentByTag("PhotoBrowserDialog") != null);
        // The name starts with date and time digits and may carry a suffix before .jpg.
        File[] saved = new File(AppUtils.getSavedLocation(activity)).listFiles((dir, name) -> name.matches("\\d{8}_\\d{6}.*\\.jpg"));
        assertEquals(1, saved.length);
        // Width 80 matches the source, so the photo is saved at its own size.
        assertEquals(80, width(saved[0]));
        // The first broadcast is the media-scan request for the saved file.
        assertEquals(android.net.Uri.fromFile(saved[0]), shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getData());
        assertNotNull(fm.findFragmentByTag("PhotoBrowserDialog"));
    }

    PopupMenu menu() {
        // The action button opens a popup: item 0 changes the effect, item 1 the photo.
        editor.actionButton.performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void changeEffectAndChangePhotoReload() throws Exception {
        PopupMenu popup = menu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        EffectPickerDialogFragment picker = (EffectPickerDialogFragment) fm.findFragmentByTag(EffectPickerDialogFragment.class.getSimpleName());
        editor.effectsLayout.getChildAt(1).performClick();
        // Calls the picker's listener directly as if "Contrast", group 3, was chosen; the strip
        // reloads with group 3's names and resets to tile 0.
        picker.effectListener.onEffectSelected("Contrast", 3);
        await(() -> label(0).equals(EffectPresets.getEffectNames(3)[0]));
        assertEquals(0, editor.displayIndex);
        assertEquals("Contrast", editor.titleView.getText().toString());
        assertEquals(EffectPresets.getFilterConfigs(3)[0], editor.glView.getFilterConfig());
        // None and random keep the group and write it back as the main effect.
        picker.effectListener.onEffectSelected("None", 0);
        // None keeps the current group, 3, as both editor group and saved main effect.
        assertEquals(3, editor.effectId);
        assertEquals(3, AppUtils.getMainEffect(activity));

        File other = photo("other.jpg", 120);
        popup = menu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        // Emptied so the await below waits for the strip rebuilt after the new photo loads.
        editor.effectsLayout.removeAllViews();
        pick(other);
        await(() -> editor.effectsLayout.getChildCount() > 0);
        assertEquals(other, editor.photoFile);
        editor.dialog.findViewById(R.id.ivRight).performClick();
        await(() -> fm.findFragmentByTag("PhotoBrowserDialog") != null);
        File[] saved = new File(AppUtils.getSavedLocation(activity)).listFiles((dir, name) -> name.endsWith(".jpg"));
        // The save is 120 pixels wide, so it came from the newly picked photo.
        assertEquals(120, width(saved[0]));
    }
}
