/*
 * Robolectric tests for the Library reached from MainActivity's footer: a grid dialog listing
 * media from the saved location, its selection and delete flows, the swipe viewer opened from a
 * tile, and the video player opened from the viewer. Setup grants storage permissions, builds the
 * activity and creates the saved-location folder, into which makeMedia writes tiny files. Helpers
 * find fragments by tag, click grid tiles and popup or sheet rows by their visible English text,
 * and build viewer pages straight from the adapter. ShadowMediaPlayer gets durations or errors
 * registered per file path before the player opens it.
 */
package app.photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import app.helper.Finger;
import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import app.comparator.FileComparator;
import app.helper.AppUtils;
import app.model.MediaFlags;
import app.res.ViewIds;

/**
 * The Library (footer of MainActivity): media grid, selection and delete, swipe viewer, player.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }
    MainActivity activity;
    File dir;
    MediaGridDialog grid;

    @Before
    public void setUp() {
        // Granted before the activity is built, so the library can read the folder when it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dir = new File(AppUtils.getSavedLocation(activity));
        // The folder is created so files can be written into it; left empty, it gives the
        // empty-view case.
        dir.mkdirs();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Three bytes are enough: the tests check names, order and kinds, which the grid takes from
     * file names and extensions.
     */
    File make(String name) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /** Three media files, one of each kind, plus a text file and a folder that are left out. */
    void makeMedia() throws Exception {
        // Both the dated names and the writing order put the jpg oldest and the mp3 newest, the
        // order the grid tests expect in reverse.
        make("20200101_100000.jpg");
        make("20200102_100000.mp4");
        make("20200103_100000.mp3");
        make("notes.txt");
        // A folder whose name ends in .mp4; the expected lists show it is left out with the text
        // file.
        new File(dir, "sub.mp4").mkdirs();
    }

    void openLibrary() {
        activity.findViewById(R.id.layoutLibrary).performClick();
        idle();
        grid = (MediaGridDialog) fragment("MediaGridDialog");
        assertNotNull(grid);
    }

    Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        for (MediaFlags item : grid.items) names.add(item.file.getName());
        return names;
    }

    /**
     * Uses the laid-out child if there is one, else has the adapter build a new view. Indexing
     * children by position assumes the grid shows from position 0.
     */
    View tile(int position) {
        View v = grid.gridView.getChildAt(position);
        return v != null ? v : grid.adapter.getView(position, null, grid.gridView);
    }

    void tap(int position) {
        // Calls the grid's item click listener directly with the position as id; no touch is
        // involved.
        grid.gridView.performItemClick(tile(position), position, position);
        idle();
    }

    /** Long-presses a tile and picks the popup entry with the given title. */
    void longPress(int position, String entry) {
        // Calls the long-click listener directly, then chooses the entry from the popup it shows.
        grid.gridView.getOnItemLongClickListener().onItemLongClick(grid.gridView, tile(position), position, position);
        pick(entry);
    }

    void pick(String entry) {
        // Entries are matched by their shown title, and a missing entry fails the test rather than
        // doing nothing.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (popup.getMenu().getItem(i).getTitle().toString().equals(entry)) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
                idle();
                return;
            }
        }
        fail("no popup entry " + entry);
    }

    /** Clicks the row of the latest action sheet whose text is label. */
    void sheet(String label) {
        // Rows come from the latest dialog's llAction container; rows with no tv view are skipped.
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(ViewIds.llAction);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = rows.getChildAt(i).findViewById(ViewIds.tv);
            if (tv != null && label.equals(tv.getText().toString())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no sheet row " + label);
    }

    /**
     * Joins the text of every row of the latest sheet, one row per line, for contains checks.
     */
    static String sheetText() {
        StringBuilder sb = new StringBuilder();
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(ViewIds.llAction);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView tv = rows.getChildAt(i).findViewById(ViewIds.tv);
            if (tv != null) sb.append(tv.getText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Deleting happens off the main thread, so this waits up to 100 × 20 ms = 2 s before asserting
     * the file is gone.
     */
    static void waitGone(File f) throws InterruptedException {
        for (int i = 0; i < 100 && f.exists(); i++) Thread.sleep(20);
        assertFalse(f.getName(), f.exists());
    }

    String title() {
        return grid.titleView.getText().toString();
    }

    SlidePhotoBrowserDialog viewer(int position) {
        tap(position);
        SlidePhotoBrowserDialog viewer = (SlidePhotoBrowserDialog) fragment("SlidePhotoBrowserDialog");
        assertNotNull(viewer);
        return viewer;
    }

    /** Builds the viewer's page for the position as the pager would. */
    static View page(SlidePhotoBrowserDialog viewer, int position) {
        // The page is built into a throwaway FrameLayout, not the live pager, so any position can
        // be checked.
        return (View) viewer.adapter.instantiateItem(new FrameLayout(viewer.activity), position);
    }

    @Test
    public void gridListsMediaNewestFirstTogglesInfoAndSelectsAll() throws Exception {
        makeMedia();
        openLibrary();
        assertEquals(Arrays.asList("20200103_100000.mp3", "20200102_100000.mp4", "20200101_100000.jpg"), names());
        assertEquals(View.GONE, grid.gridView.getEmptyView().getVisibility());
        assertEquals(View.GONE, tile(0).findViewById(ViewIds.layoutInfo).getVisibility());

        // With nothing selected btnRight opens the options menu; with a selection it asks to
        // delete instead.
        grid.btnRight.performClick();
        pick("Show file info");
        assertTrue(AppUtils.getPrefBoolean(activity, "showFileInfo", false));
        for (MediaFlags item : grid.items) assertTrue(item.visible);
        // Built fresh so it reflects the toggled preference; tvInfo then shows the file name.
        View tile = grid.adapter.getView(2, null, grid.gridView);
        assertEquals(View.VISIBLE, tile.findViewById(ViewIds.layoutInfo).getVisibility());
        assertEquals("20200101_100000.jpg", ((TextView) tile.findViewById(ViewIds.tvInfo)).getText().toString());

        grid.btnRight.performClick();
        pick("Select all");
        assertEquals("3 selected", title());
        for (MediaFlags item : grid.items) assertTrue(item.selected);
    }

    @Test
    public void longPressDeletesInfoAndSelectionDeleteAndBack() throws Exception {
        makeMedia();
        openLibrary();
        longPress(0, "Info");
        // The long-press popup has four entries; Info, Delete, Select and Open are the ones these
        // tests use.
        assertEquals(4, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        assertTrue(sheetText().contains("20200103_100000.mp3"));

        longPress(0, "Delete");
        sheet("OK");
        assertFalse(new File(dir, "20200103_100000.mp3").exists());
        assertEquals(Arrays.asList("20200102_100000.mp4", "20200101_100000.jpg"), names());

        longPress(0, "Select");
        assertEquals("1 selected", title());
        // In selection mode a tap toggles the tile, so the count goes up to 2 and back to 1.
        tap(1);
        assertEquals("2 selected", title());
        tap(1);
        assertEquals("1 selected", title());
        // Back in selection mode only clears the selection and keeps the grid open; a later back
        // with nothing selected closes it.
        grid.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("Library", title());
        assertNotNull(fragment("MediaGridDialog"));

        grid.btnRight.performClick();
        pick("Select all");
        grid.btnRight.performClick();
        idle();
        // The confirmation names the number of selected items.
        assertTrue(sheetText().contains("Delete 2 items?"));
        sheet("OK");
        // The list empties and the title resets at once, while the files vanish later, hence
        // waitGone.
        assertTrue(grid.items.isEmpty());
        assertEquals("Library", title());
        waitGone(new File(dir, "20200102_100000.mp4"));
        waitGone(new File(dir, "20200101_100000.jpg"));

        grid.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(fragment("MediaGridDialog"));
    }

    @Test
    public void aFingerLongPressShowsOnlyTheMenuAndATapOpensTheViewer() throws Exception {
        makeMedia();
        openLibrary();
        // A real touch held past the long-press timeout; the release must not also open the
        // viewer.
        Finger.longPress(grid.gridView, 1);
        assertEquals(4, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        assertNull(fragment("SlidePhotoBrowserDialog"));
        Finger.tap(grid.gridView, 1);
        // The viewer title is the 1-based position over the count, so grid position 1 of 3 reads
        // "2/3".
        assertEquals("2/3", ((SlidePhotoBrowserDialog) fragment("SlidePhotoBrowserDialog")).titleView.getText().toString());
    }

    @Test
    public void emptyFolderShowsEmptyView() {
        openLibrary();
        assertTrue(grid.items.isEmpty());
        assertEquals(View.VISIBLE, grid.gridView.getEmptyView().getVisibility());
    }

    @Test
    public void swipeViewerTitleShareInfoDelete() throws Exception {
        makeMedia();
        openLibrary();
        SlidePhotoBrowserDialog viewer = viewer(1);
        assertEquals("2/3", viewer.titleView.getText().toString());
        viewer.pager.setCurrentItem(0);
        idle();
        assertEquals("1/3", viewer.titleView.getText().toString());

        viewer.dialog.findViewById(ViewIds.layoutShare).performClick();
        // Share starts a chooser wrapping ACTION_SEND typed by the current file's extension; page
        // 0 is the mp3, so audio/mpeg.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mpeg", send.getType());

        viewer.dialog.findViewById(ViewIds.layoutInfo).performClick();
        idle();
        assertTrue(sheetText().contains("20200103_100000.mp3"));

        // Deleting from the viewer needs the sheet's OK, then removes the file, drops it from the
        // grid and closes the viewer.
        viewer.dialog.findViewById(ViewIds.layoutDelete).performClick();
        idle();
        sheet("OK");
        assertFalse(new File(dir, "20200103_100000.mp3").exists());
        assertEquals(Arrays.asList("20200102_100000.mp4", "20200101_100000.jpg"), names());
        assertNull(fragment("SlidePhotoBrowserDialog"));

        // After the delete only two items remain, so Open on position 1 shows "2/2".
        longPress(1, "Open");
        viewer = (SlidePhotoBrowserDialog) fragment("SlidePhotoBrowserDialog");
        assertEquals("2/2", viewer.titleView.getText().toString());
    }

    @Test
    public void pagerPagesFollowMimeType() throws Exception {
        make("20200104_100000.gif");
        makeMedia();
        openLibrary();
        SlidePhotoBrowserDialog viewer = viewer(0);
        // Each row gives the iv, gifView and ivPlay visibility for one page: audio and video show
        // a play button over the image, the jpg shows only the image, the gif shows only the gif
        // view.
        int[][] expected = {
                // iv, gifView, ivPlay for the mp3, mp4, jpg and gif pages
                {View.VISIBLE, View.GONE, View.VISIBLE},
                {View.VISIBLE, View.GONE, View.VISIBLE},
                {View.VISIBLE, View.GONE, View.GONE},
                {View.GONE, View.VISIBLE, View.GONE}};
        assertEquals(Arrays.asList("20200104_100000.gif", "20200103_100000.mp3", "20200102_100000.mp4", "20200101_100000.jpg"), names());
        // Maps expected row i to grid position order[i]: the mp3 at 1, the mp4 at 2, the jpg at 3
        // and the gif at 0.
        int[] order = {1, 2, 3, 0};
        for (int i = 0; i < 4; i++) {
            View page = page(viewer, order[i]);
            assertEquals(names().get(order[i]), expected[i][0], page.findViewById(ViewIds.iv).getVisibility());
            assertEquals(names().get(order[i]), expected[i][1], page.findViewById(ViewIds.gifView).getVisibility());
            assertEquals(names().get(order[i]), expected[i][2], page.findViewById(ViewIds.ivPlay).getVisibility());
        }
    }

    VideoPlayerFragment play(int position) {
        File file = grid.items.get(position).file;
        // Registers a 90-second duration under the file's path, so the player's seek bar max
        // becomes 90000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        return open(position);
    }

    /** Opens the player from the viewer's play button and lets its surface come up. */
    VideoPlayerFragment open(int position) {
        SlidePhotoBrowserDialog viewer = viewer(position);
        page(viewer, position).findViewById(ViewIds.ivPlay).performClick();
        idle();
        VideoPlayerFragment player = (VideoPlayerFragment) fragment("VideoPlayerFragment");
        assertNotNull(player);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(player.surfaceView).getFakeSurfaceHolder();
        // Robolectric does not create the surface itself, so the test calls surfaceCreated on each
        // registered callback to let the player go on.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) cb.surfaceCreated(holder);
        idle();
        return player;
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void touch(View v, int action, long time, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10, 0));
    }

    @Test
    public void videoPlaysWithControlsSeekBarAndDoubleTap() throws Exception {
        makeMedia();
        openLibrary();
        VideoPlayerFragment player = play(1);
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(90000, player.seekBar.getMax());

        player.playPauseView.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        int start = player.mediaPlayer.getCurrentPosition();
        click(player.btSkipNext);
        // Skip next moves 10000 ms forward from the paused position.
        assertEquals(start + 10000, player.mediaPlayer.getCurrentPosition());
        click(player.btSkipBack);
        click(player.btSkipBack);
        // Two skips back from start + 10000 end at 0.
        assertEquals(0, player.mediaPlayer.getCurrentPosition());

        player.seekBar.setProgress(50000);
        // Calls a new SeekBarListener for the player directly, as lifting the finger would, so the
        // player seeks to 50000.
        new SeekBarListener(player).onStopTrackingTouch(player.seekBar);
        idle();
        assertEquals(50000, player.mediaPlayer.getCurrentPosition());

        // a double tap on the left half skips back, on the right half forward
        int w = AppUtils.getScreenWidth(activity);
        long t = SystemClock.uptimeMillis();
        // Two taps 120 ms apart at x = 10, in the left half, make a double tap that moves 50000
        // back to 40000.
        touch(player.rootLayout, MotionEvent.ACTION_DOWN, t, 10);
        touch(player.rootLayout, MotionEvent.ACTION_UP, t + 50, 10);
        touch(player.rootLayout, MotionEvent.ACTION_DOWN, t + 120, 10);
        touch(player.rootLayout, MotionEvent.ACTION_UP, t + 170, 10);
        idle();
        assertEquals(40000, player.mediaPlayer.getCurrentPosition());
        // The same double tap 10 px from the right edge moves 40000 forward to 50000.
        touch(player.rootLayout, MotionEvent.ACTION_DOWN, t + 1000, w - 10);
        touch(player.rootLayout, MotionEvent.ACTION_UP, t + 1050, w - 10);
        touch(player.rootLayout, MotionEvent.ACTION_DOWN, t + 1120, w - 10);
        touch(player.rootLayout, MotionEvent.ACTION_UP, t + 1170, w - 10);
        idle();
        assertEquals(50000, player.mediaPlayer.getCurrentPosition());

        player.playPauseView.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void aVideoThatCannotBeOpenedIsReportedAndThePlayerCloses() throws Exception {
        makeMedia();
        openLibrary();
        // Makes opening this path throw an IOException, so the player shows the cannot-open toast
        // and closes.
        ShadowMediaPlayer.addException(DataSource.toDataSource(grid.items.get(1).file.getPath()), new IOException("unreadable"));
        open(1);
        assertEquals("Cannot open this file", PickerTest.toast());
        assertNull(fragment("VideoPlayerFragment"));
    }

    @Test
    public void audioShowsBlurredThumbnail() throws Exception {
        makeMedia();
        openLibrary();
        // Position 0 is the mp3. Its blurred thumbnail loads on a worker thread, so the loop polls
        // up to 100 × 20 ms for the image to show.
        VideoPlayerFragment player = play(0);
        View iv = player.dialog.findViewById(ViewIds.iv);
        for (int i = 0; i < 100 && iv.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.VISIBLE, iv.getVisibility());
        assertNotNull(((android.widget.ImageView) iv).getDrawable());
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void fileComparatorPutsFoldersFirstThenNamesIgnoringCase() throws Exception {
        // The folder z sorts before both files, and "A.jpg" comes before "b.jpg" because case is
        // ignored.
        File b = make("b.jpg"), a = make("A.jpg"), d = new File(dir, "z");
        d.mkdirs();
        File[] files = {b, a, d};
        Arrays.sort(files, new FileComparator());
        assertEquals(Arrays.asList(d, a, b), Arrays.asList(files));
    }
}
