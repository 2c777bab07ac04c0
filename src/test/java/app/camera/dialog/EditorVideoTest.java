/*
 * Robolectric tests that drive the video editor dialog end to end. Setup builds MainActivity,
 * grants storage permissions and stores effect group 2 as the main effect. It then writes a
 * 30-second fake clip known to ShadowMediaPlayer, opens the video picker from the menu list and
 * selects the clip, which shows the VideoEditorDialog the tests fetch by tag. Each test works the
 * editor's views and checks player state, filter config and intensity, preferences and saved
 * files. Shared helpers run the paused main looper, poll until a condition holds and send
 * synthetic taps, and worker threads are joined after every test.
 */
package app.camera.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.camera.effects.EffectPresets;
import app.helper.AppUtils;
import app.model.MediaInfo;
import app.photopicker.VideoPickerFragment;
import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/**
 * Video editor (issue 7, job 1): main menu "video editor" -> VideoPickerFragment -> VideoEditorDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorVideoTest {

    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }
    MainActivity activity;
    FragmentManager fm;
    VideoEditorDialog editor;
    /**
     * Filter configs of effect group 2, the group openEditor stores; the effect strip shows one
     * tile per entry in this order, and each config string is also the preference key for that
     * effect's intensity.
     */
    String[] configs = EffectPresets.getFilterConfigs(2);

    /**
     * Runs only tasks already due on the paused main looper without moving its clock, so delayed
     * posts stay pending until a test calls idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s of real time), running main-looper tasks
     * between checks so background work that posts back can finish. It does not fail on timeout;
     * the caller's assertions report it. The final idle runs anything posted after the last check.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Writes a zero-filled file of the given size and registers the duration in ms under its file
     * Uri data source, so a player given that Uri reports it; 30000 shows as "0:30" and 65000 as
     * "1:05".
     */
    File video(String name, int bytes, int duration) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return file;
    }

    // A tap on the video in the picker's grid.
    void pick(File file) {
        // Found by its simple class name tag, so this works only while the picker fragment is
        // attached.
        VideoPickerFragment picker = (VideoPickerFragment) fm.findFragmentByTag(VideoPickerFragment.class.getSimpleName());
        // Appends straight to the picker's list, so no media scan is needed, then selects that
        // last index; the other MediaInfo arguments are the same for every call.
        picker.allVideos.add(new MediaInfo(file, file.getName(), 1000, false, 0));
        VideoPickerFragment.selectVideo(picker, picker.allVideos.size() - 1);
        // Lets the selection's posted work run so the editor dialog is attached before callers
        // look it up.
        idle();
    }

    @Before
    public void openEditor() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(activity.storagePermissions);
        // Must be stored before the editor opens, because the strip and configs are checked
        // against group 2.
        AppUtils.savePrefInt(activity, "currentMainEffect", 2);
        fm = activity.getSupportFragmentManager();
        File file = video("clip.mp4", 2048, 30000);
        // Clicks the third menu row; ListView positions count header views first, so their number
        // is added.
        activity.menuList.performItemClick(null, 2 + activity.menuList.getHeaderViewsCount(), 0);
        idle();
        pick(file);
        editor = (VideoEditorDialog) fm.findFragmentByTag(VideoEditorDialog.class.getSimpleName());
    }

    @Test
    public void opensPlayingWithEffectStripAndFilter() {
        assertTrue(editor.dialog.isShowing());
        assertTrue(editor.videoView.getPlayer().isPlaying());
        assertEquals("0:30", editor.totalTimeView.getText().toString());
        assertEquals(configs.length, editor.effectsLayout.getChildCount());
        for (int i = 0; i < configs.length; i++) {
            assertEquals(EffectPresets.getEffectNames(2)[i], ((TextView) editor.effectsLayout.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        // Moving the clock 200 ms lets the editor's delayed filter set-up run; only after it do
        // the filter config and intensity hold their values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(configs[0], editor.videoView.getFilterConfig());
        // Seek bar progress maps to intensity as progress / 100, so 95 reads as 0.95 on the view.
        assertEquals(95, editor.intensitySeekBar.getProgress());
        assertEquals(0.95f, editor.videoView.getFilterIntensity(), 0.001f);
    }

    @Test
    public void pickingEffectAppliesSavedIntensityAndSeekBarSavesIt() {
        // Stores 40 under config 2's key, so picking tile 2 must load 0.4 from preferences.
        AppUtils.savePrefInt(activity, configs[2], 40);
        // Pausing first shows that picking an effect resumes playback.
        editor.playPauseView.performClick();
        assertFalse(editor.videoView.getPlayer().isPlaying());
        editor.effectsLayout.getChildAt(2).performClick();
        // the picked tile's stroke is drawn from a state of its own
        assertNotSame(editor.effectsLayout.getChildAt(0).getBackground().getConstantState(),
                editor.effectsLayout.getChildAt(2).getBackground().getConstantState());
        assertEquals(configs[2], editor.videoView.getFilterConfig());
        assertEquals(0.4f, editor.videoView.getFilterIntensity(), 0.001f);
        assertEquals(40, editor.intensitySeekBar.getProgress());
        assertTrue(editor.videoView.getPlayer().isPlaying());
        // setProgress fires the seek bar listener, which writes 70 under the same key and sets 0.7
        // on the view.
        editor.intensitySeekBar.setProgress(70);
        assertEquals(70, AppUtils.getPrefInt(activity, configs[2], 0));
        assertEquals(0.7f, editor.videoView.getFilterIntensity(), 0.001f);
        // Switching away and back makes the editor reload tile 2's value, so 70 has to come from
        // the stored preference.
        editor.effectsLayout.getChildAt(0).performClick();
        editor.effectsLayout.getChildAt(2).performClick();
        assertEquals(70, editor.intensitySeekBar.getProgress());
    }

    @Test
    public void saveWritesNewVideoThenWatchOpensPlayer() throws Exception {
        editor.dialog.findViewById(R.id.ivRight).performClick();
        assertNotNull(editor.savingDialog);
        // Saving finishes on other threads; this waits up to about 3 s for isSaving to clear.
        await(() -> !editor.isSaving);
        File saved = new File(editor.savedVideoPath);
        assertEquals(new File(AppUtils.getSavedLocation(activity)), saved.getParentFile());
        // Eight digits, an underscore, six digits, then anything before the .mp4 extension.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}.*\\.mp4"));
        // 2048 is the source clip's size, so the saved file here is as long as the input.
        assertEquals(2048, saved.length());
        // The first broadcast sent must carry the saved file's Uri.
        assertEquals(Uri.fromFile(saved), shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getData());
        assertEquals(activity.getString(R.string.savedVideoSuccessfully), editor.savingDialog.messageView.getText().toString());
        assertEquals(activity.getString(R.string.watch), editor.savingDialog.actionButton.getText().toString());
        editor.savingDialog.actionButton.performClick();
        idle();
        assertFalse(editor.savingDialog.dialog.isShowing());
        assertNotNull(fm.findFragmentByTag("VideoPlayerFragment"));
    }

    @Test
    public void savingShowsGrowingSizeUntilDone() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Queues AsyncTask work in the list rather than running it, so the save stays in progress
        // while the size poll is watched.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        editor.dialog.findViewById(R.id.ivRight).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(activity.getString(R.string.savingVideoS, "0 B"), editor.savingDialog.messageView.getText().toString());
        // The poll repeats every 100 ms and shows the output file's current size.
        editor.savedVideoPath = editor.videoItem.file.getPath();
        // With the path on the 2048-byte source, the poll 100 ms later reads 2048 / 1024 = "2.0
        // KB".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(activity.getString(R.string.savingVideoS, "2.0 KB"), editor.savingDialog.messageView.getText().toString());
        // Runs the queued save on this thread; the idle then delivers its completion so isSaving
        // clears.
        background.get(0).run();
        idle();
        assertFalse(editor.isSaving);
    }

    @Test
    public void controllerPlayPauseSeekAndTaps() {
        android.media.MediaPlayer player = editor.videoView.getPlayer();
        // The delayed filter set-up restarts playback; let it run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        editor.playPauseView.performClick();
        assertFalse(player.isPlaying());
        // Screen width is used to place taps at the right edge of the video.
        int width = AppUtils.getScreenWidth(activity);
        player.seekTo(25000);
        idle();
        // A double tap on the right from 25000 ends at 30000, the clip's duration, so a forward
        // skip stops at the end.
        tap(width - 1, 2);
        assertEquals(30000, player.getCurrentPosition());
        player.seekTo(3000);
        idle();
        // A double tap on the left from 3000 ends at 0, so a skip back stops at the start.
        tap(1, 2);
        assertEquals(0, player.getCurrentPosition());
        editor.controllerSeekBar.setProgress(12000);
        // setProgress alone does not seek; calling onStopTrackingTouch acts as the finger lifting,
        // which seeks the player to 12000.
        shadowOf(editor.controllerSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(editor.controllerSeekBar);
        idle();
        assertEquals(12000, player.getCurrentPosition());
        // A single tap hides the controller and the next shows it; tap's 400 ms wait lets a lone
        // tap be confirmed as single.
        tap(1, 1);
        assertEquals(View.GONE, editor.controllerLayout.getVisibility());
        tap(1, 1);
        assertEquals(View.VISIBLE, editor.controllerLayout.getVisibility());
        editor.playPauseView.performClick();
        assertTrue(player.isPlaying());
    }

    // Taps the video view at x, once (a single tap once confirmed) or twice (a double tap).
    void tap(float x, int times) {
        // Each tap lasts 50 ms and the next starts 120 ms later, close enough for the gesture
        // detector to read two taps as a double tap; the y coordinate is fixed at 10.
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < times; i++, t += 120) {
            editor.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
            editor.videoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Opens the magic button's popup and returns it from the shadow, which keeps the latest popup
     * shown.
     */
    PopupMenu menu() {
        editor.magicButton.performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void changeEffectAndChangeVideoReload() throws Exception {
        PopupMenu popup = menu();
        // Menu entry 0 opens the effect picker dialog.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        idle();
        EffectPickerDialogFragment picker = (EffectPickerDialogFragment) fm.findFragmentByTag(EffectPickerDialogFragment.class.getSimpleName());
        // Tile 1 is selected before the group changes so the test can show the selection resets to
        // 0.
        editor.effectsLayout.getChildAt(1).performClick();
        // Calls the picker's listener directly with a name and group 3, as picking in the dialog
        // would.
        picker.effectListener.onEffectSelected("Contrast", 3);
        assertEquals(3, editor.effectIndex);
        assertEquals(0, editor.selectedEffectIndex);
        assertEquals("Contrast", editor.titleView.getText().toString());
        assertEquals(EffectPresets.getEffectNames(3)[0], ((TextView) editor.effectsLayout.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(EffectPresets.getFilterConfigs(3)[0], editor.videoView.getFilterConfig());
        // Random and none keep the group and write it back as the main effect.
        picker.effectListener.onEffectSelected("Random", 1);
        assertEquals(3, editor.effectIndex);
        // The kept group is also written back as the main effect preference.
        assertEquals(3, AppUtils.getMainEffect(activity));

        File other = video("other.mp4", 10, 65000);
        popup = menu();
        // Menu entry 1 reopens the video picker so another clip can be chosen.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        idle();
        pick(other);
        assertEquals(other, editor.videoItem.file);
        assertTrue(editor.videoView.getPlayer().isPlaying());
        assertEquals("1:05", editor.totalTimeView.getText().toString());
        // After the reload the strip still holds group 3's tiles, so changing video keeps the
        // effect group.
        assertEquals(EffectPresets.getFilterConfigs(3).length, editor.effectsLayout.getChildCount());
    }
}
