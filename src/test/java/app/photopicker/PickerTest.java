/*
 * Robolectric tests that drive the photo picker, the video picker, the file browser they open and
 * the Settings folder chooser through the main activity's own menu, popups, action sheets and
 * lists. Media stands in for the media provider: it serves image and video rows from static lists,
 * records the sort order of the last query, and can hold every query on a latch so a test sees the
 * state before a background load posts its result. Helpers act on the UI and then idle the main
 * looper, and await polls for results that worker threads post. The After hook waits for all
 * worker threads before the next test resets the shared static state.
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
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import app.helper.Finger;
import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.adapter.FolderPickerAdapter;
import app.cache.model.CacheIndex;
import app.camera.dialog.PhotoEditorDialogFragment;
import app.camera.dialog.VideoEditorDialog;
import app.helper.AppUtils;
import app.model.MediaEntry;
import app.model.MediaInfo;
import app.photopicker.dialog.PhotoPickerDialog;
import app.photopicker.folder.PhotoGridFragment;
import app.recorder.main.dialog.SettingsDialog;
import app.res.ViewIds;
import app.ui.dialog2.InputDialog;

/**
 * The pickers: photo picker and video picker (main menu), the file browser they open, and the
 * folder chooser of the Settings dialog, with the MediaStore rows served by a test provider.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        // Waits on WorkerThreads.awaitAll, so a load begun in this test does not overlap the next
        // test's reset of Media's static lists and gate.
        WorkerThreads.awaitAll();
    }
    /** The "media" provider: rows for the image and video queries, the last sort order asked; queries wait for the gate. */
    public static class Media extends ContentProvider {
        /**
         * Static because the provider instance is made by Robolectric, not by the test; each row
         * holds its column values in projection order, and MatrixCursor.addRow requires as many
         * values as the projection has columns.
         */
        static List<Object[]> images = new ArrayList<>(), videos = new ArrayList<>();
        static String sort;
        /**
         * A latch with count 0 lets await return at once; a test swaps in a latch of 1 to hold
         * every query until it calls countDown.
         */
        static CountDownLatch gate = new CountDownLatch(0);

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                // Blocks the querying thread, which is a background thread in these tests; the
                // interrupt is rethrown unchecked because query cannot declare a checked
                // exception.
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Recorded before the cursor is built; a test clears sort to null and waits for it to
            // become non-null to know that a fresh query ran.
            sort = order;
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI path containing "video" gets the video rows and any other URI gets the image
            // rows; selection, args and order are ignored, so rows come back in insertion order.
            for (Object[] row : uri.getPath().contains("video") ? videos : images) cursor.addRow(row);
            return cursor;
        }
        /**
         * The remaining operations do nothing, since these tests only read from the provider.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    MainActivity activity;
    File root;

    @Before
    public void setUp() {
        // Storage permissions are granted before the activity is built, so any permission check
        // made during setup or later already finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The static lists and gate outlive each test instance, so they are emptied and reopened
        // here before the provider and activity are made.
        Media.images.clear();
        Media.videos.clear();
        Media.gate = new CountDownLatch(0);
        // Registers Media under the "media" authority, which is the authority of the MediaStore
        // content URIs, so the pickers' queries reach these rows.
        Robolectric.setupContentProvider(Media.class, "media");
        // setup() moves the activity through create, start and resume, so its menu list is laid
        // out and ready for clicks.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Files and folders the tests make under this directory are what the browsers and chooser
        // list.
        root = Environment.getExternalStorageDirectory();
    }

    static void idle() {
        // Runs every task queued on the main looper, including results that worker threads have
        // posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the background work shows its result. */
    static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 300 times, idling before each check so posted results are delivered and
        // sleeping 10 ms between tries, so the wait lasts roughly three seconds plus idle time
        // before failing.
        for (int i = 0; i < 300; i++) {
            idle();
            if (done.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Creates the parent folders first; a name ending in .png gets a real 8x8 PNG that decodes,
     * and any other name gets three bytes that do not decode as an image.
     */
    static File make(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (name.endsWith(".png")) Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            else out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    Fragment fragment(String tag) {
        // Returns null once a dialog fragment with that tag is dismissed, which the tests use to
        // check that a screen closed.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    void menu(int entry) {
        // The list's positions count its header views, so the header count is added to turn a menu
        // entry index into a list position; the clicked view is passed as null.
        activity.menuList.performItemClick(null, activity.menuList.getHeaderViewsCount() + entry, 0);
        idle();
    }

    static void pick(String entry) {
        // Invokes the listener stored on the latest popup directly for the first item whose title
        // matches exactly, then idles; the test fails when no item has that title.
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

    static List<String> popupTitles() {
        // Titles come back in menu order, so tests compare the whole popup with one list.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < popup.getMenu().size(); i++) titles.add(popup.getMenu().getItem(i).getTitle().toString());
        return titles;
    }

    /** The rows of the latest action sheet, a "-" before the disabled ones. */
    static List<String> sheetRows() {
        // Children without a tv view are skipped; a row with no click listener counts as disabled
        // and is marked with "-", as with "-Sort" and the current sort order.
        LinearLayout rows = ShadowDialog.getLatestDialog().findViewById(ViewIds.llAction);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView tv = row.findViewById(ViewIds.tv);
            if (tv != null) list.add((row.hasOnClickListeners() ? "" : "-") + tv.getText());
        }
        return list;
    }

    static void sheet(String label) {
        // Clicks the first row of the latest dialog's action sheet whose text equals label, then
        // idles; fails when none matches.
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

    static void click(AdapterView<?> list, int position) {
        // Builds a fresh row view from the adapter and passes the position as both position and
        // id, so a listener that reads the id sees the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void longClick(AdapterView<?> list, int position) {
        // Calls the list's registered long-click listener directly; getOnItemLongClickListener
        // returns null when none is set, and the call then throws.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void back(android.app.Dialog dialog) {
        // Both halves are sent because a Dialog acts on the back key at key-up after it has
        // tracked the matching key-down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static List<String> titles(List<MediaEntry> items) {
        // Keeps the adapter order, so indexOf on the result gives a row's list position.
        List<String> list = new ArrayList<>();
        for (MediaEntry e : items) list.add(e.title);
        return list;
    }

    // ---- photo picker ----

    PhotoPickerDialog openPhotoPicker() throws Exception {
        // Entry 3 of the main menu opens the photo picker; the wait is on the empty view's text,
        // which these tests treat as the sign the album load has finished even when albums exist.
        menu(3);
        final PhotoPickerDialog picker = (PhotoPickerDialog) fragment("PhotoPickerDialog");
        assertNotNull(picker);
        await(() -> picker.folderFragment.emptyText != null
                && picker.folderFragment.emptyText.getText().toString().equals("No photos found"));
        return picker;
    }

    void addPhotos() throws Exception {
        // Each row is id, path and album name; the rows go in as c, b, a, so DCIM's first row is
        // c.png and All photos lists c, b, a.
        Media.images.add(new Object[]{3, make(new File(root, "DCIM"), "c.png").getPath(), "DCIM"});
        Media.images.add(new Object[]{2, make(new File(root, "Pictures"), "b.png").getPath(), "Pictures"});
        Media.images.add(new Object[]{1, make(new File(root, "DCIM"), "a.png").getPath(), "DCIM"});
    }

    @Test
    public void photoPickerListsAlbumsOpensOneAndHandsTheTappedPhotoToTheEditor() throws Exception {
        addPhotos();
        PhotoPickerDialog picker = openPhotoPicker();
        List<CacheIndex> folders = picker.folderFragment.folders;
        // Three rows give three albums: All photos with 3 entries, DCIM with c and a, and Pictures
        // with b; DCIM's cover is c.png, its first row in provider order.
        assertEquals(3, folders.size());
        assertEquals("All photos", folders.get(0).directory);
        assertEquals(3, folders.get(0).entries.size());
        assertEquals("DCIM", folders.get(1).directory);
        assertEquals(2, folders.get(1).entries.size());
        assertTrue(folders.get(1).cacheName.endsWith("c.png"));
        // Row 1 of the album list is DCIM, whose count label reads "2 items".
        View row = picker.folderFragment.folderAdapter.getView(1, null, picker.folderFragment.listView);
        assertEquals("2 items", ((TextView) row.findViewById(ViewIds.tvCount)).getText().toString());

        // Tapping an album moves the picker to step 1, retitles it and shows the album's grid
        // while hiding the album list.
        click(picker.folderFragment.listView, 1);
        assertEquals(1, picker.step);
        assertEquals("Choose photo", picker.tvTitle.getText().toString());
        PhotoGridFragment grid = gridOf(picker);
        assertEquals(2, grid.photos.size());
        assertTrue(picker.folderFragment.isHidden());

        // Tile 1 of DCIM is a.png; opening it from the long-press popup shows the browser at
        // "2/2", a 1-based position over the album's 2 photos.
        View tile = grid.photoAdapter.getView(1, null, grid.gridView);
        tile.performLongClick();
        pick("Open");
        assertEquals("2/2", ((PhotoBrowserFragment) picker.getChildFragmentManager().findFragmentByTag("PhotoBrowserFragment")).titleView.getText().toString());
        // A tap on tile 1 closes the picker and hands a.png to the photo editor.
        Finger.tap(grid.gridView, 1);
        assertNull(fragment("PhotoPickerDialog"));
        PhotoEditorDialogFragment editor = (PhotoEditorDialogFragment) fragment("PhotoEditorDialogFragment");
        assertNotNull(editor);
        assertTrue(editor.photoFile.getPath().endsWith("DCIM/a.png"));
    }

    @Test
    public void photoPickerZoomShowsTheBrowserWhoseSelectHandsThePhotoOn() throws Exception {
        addPhotos();
        PhotoPickerDialog picker = openPhotoPicker();
        click(picker.folderFragment.listView, 0);
        PhotoGridFragment grid = gridOf(picker);
        assertEquals(3, grid.photos.size());
        // Tile 2 of All photos is a.png, the third row, so the zoom icon opens the browser at
        // "3/3".
        grid.photoAdapter.getView(2, null, grid.gridView).findViewById(ViewIds.ivZoom).performClick();
        idle();
        PhotoBrowserFragment browser = (PhotoBrowserFragment) picker.getChildFragmentManager().findFragmentByTag("PhotoBrowserFragment");
        assertNotNull(browser);
        assertEquals("3/3", browser.titleView.getText().toString());
        assertEquals("Select", browser.selectLabel.getText().toString());
        // Select in the browser closes the picker and gives the shown photo to the editor.
        browser.dialog.findViewById(ViewIds.layoutSelect).performClick();
        idle();
        assertNull(fragment("PhotoPickerDialog"));
        PhotoEditorDialogFragment editor = (PhotoEditorDialogFragment) fragment("PhotoEditorDialogFragment");
        assertTrue(editor.photoFile.getPath().endsWith("DCIM/a.png"));
    }

    @Test
    public void photoPickerBackReturnsToTheAlbumsThenCloses() throws Exception {
        addPhotos();
        PhotoPickerDialog picker = openPhotoPicker();
        // Row 2 is Pictures; the first back returns to step 0 and the album list, and only a
        // second back closes the picker.
        click(picker.folderFragment.listView, 2);
        assertNotNull(gridOf(picker));
        back(picker.getDialog());
        assertEquals(0, picker.step);
        assertNull(gridOf(picker));
        assertFalse(picker.folderFragment.isHidden());
        assertEquals("Choose album", picker.tvTitle.getText().toString());
        assertNotNull(fragment("PhotoPickerDialog"));
        back(picker.getDialog());
        assertNull(fragment("PhotoPickerDialog"));
    }

    @Test
    public void photoPickerFolderButtonBrowsesImagesAndHandsThePickedFileOn() throws Exception {
        // With invalid image data refused, the shadow decoder fails on the three-byte files, so
        // only real PNGs count as images.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File png = make(new File(root, "Camera"), "shot.png");
        make(new File(root, "Camera"), "clip.mp4");
        PhotoPickerDialog picker = openPhotoPicker();
        // The picker's ivright button opens the file browser in mode 1, in which only images are
        // listed.
        picker.ivright.performClick();
        FileBrowserFragment browser = openBrowser();
        assertEquals(1, browser.mode);
        enter(browser, "Camera");
        // Row 0 names the current folder and row 1 is the only image; clip.mp4 is left out.
        assertEquals(Arrays.asList("Camera", "shot.png"), titles(browser.items));
        click(browser.listView, 1);
        assertNull(fragment("FileBrowserFragment"));
        assertNull(fragment("PhotoPickerDialog"));
        assertEquals(png, ((PhotoEditorDialogFragment) fragment("PhotoEditorDialogFragment")).photoFile);
    }

    // ---- file browser ----

    FileBrowserFragment openBrowser() throws Exception {
        // Idling first lets the button's fragment transaction commit; the wait then ends once the
        // browser's adapter is set on its list.
        idle();
        final FileBrowserFragment browser = (FileBrowserFragment) fragment("FileBrowserFragment");
        assertNotNull(browser);
        await(() -> browser.adapter != null && browser.listView.getAdapter() == browser.adapter);
        return browser;
    }

    /** Taps the row titled name and waits for the folder's list. */
    static void enter(final FileBrowserFragment browser, String name) throws Exception {
        // A new adapter instance is the sign that the tapped folder's list has been built, so the
        // old one is kept to compare against.
        final FolderPickerAdapter before = browser.adapter;
        click(browser.listView, titles(browser.items).indexOf(name));
        await(() -> browser.adapter != before);
    }

    static String toast() {
        // Reads the text from the tv view inside the latest toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.tv)).getText().toString();
    }

    @Test
    public void fileBrowserGoesIntoFoldersAndBackUpThenCloses() throws Exception {
        // Movies holds the Trip folder and b.mp4, which makes its "2 items" label; .secret is
        // hidden while the hidden-files setting is off.
        make(new File(root, "Movies/Trip"), "a.mp4");
        make(new File(root, "Movies"), "b.mp4");
        make(new File(root, ".secret"), "c.mp4");
        VideoPickerFragment picker = openVideoPicker();
        picker.folderButton.performClick();
        FileBrowserFragment browser = openBrowser();
        // At the storage root, row 0 is titled "Root folder"; inside a folder, row 0 is that
        // folder's name.
        assertEquals("Root folder", browser.items.get(0).title);
        assertTrue(titles(browser.items).contains("Movies"));
        assertFalse(titles(browser.items).contains(".secret"));
        View row = browser.adapter.getView(titles(browser.items).indexOf("Movies"), null, browser.listView);
        assertEquals("2 items", ((TextView) row.findViewById(ViewIds.tvFileInfo)).getText().toString());
        enter(browser, "Movies");
        assertEquals(Arrays.asList("Movies", "Trip"), titles(browser.items));
        enter(browser, "Trip");
        assertEquals("Trip", browser.currentFolder.getName());

        FolderPickerAdapter before = browser.adapter;
        // Back moves up one level, from Trip to Movies, instead of closing; ivLeft then moves up
        // again, to the root.
        back(browser.getDialog());
        await(() -> browser.adapter != before);
        assertEquals("Movies", browser.currentFolder.getName());
        FolderPickerAdapter before2 = browser.adapter;
        browser.dialog.findViewById(ViewIds.ivLeft).performClick();
        await(() -> browser.adapter != before2);
        assertEquals(root.getPath(), browser.currentFolder.getPath());
        // At the root, back closes the browser and leaves the video picker open.
        back(browser.getDialog());
        assertNull(fragment("FileBrowserFragment"));
        assertNotNull(fragment("VideoPickerFragment"));
    }

    @Test
    public void fileBrowserMoreShowsHiddenFilesAndRefreshes() throws Exception {
        new File(root, ".secret").mkdirs();
        VideoPickerFragment picker = openVideoPicker();
        picker.folderButton.performClick();
        final FileBrowserFragment browser = openBrowser();
        // ivRight opens a popup of Refresh and a hidden-files toggle; choosing Show hidden files
        // stores showHiddenFile as true and reloads, and the toggle then reads Hide hidden files.
        browser.dialog.findViewById(ViewIds.ivRight).performClick();
        assertEquals(Arrays.asList("Refresh", "Show hidden files"), popupTitles());
        FolderPickerAdapter before = browser.adapter;
        pick("Show hidden files");
        await(() -> browser.adapter != before);
        assertTrue(AppUtils.getPrefBoolean(activity, "showHiddenFile", false));
        assertTrue(titles(browser.items).contains(".secret"));

        // The New folder is made after the list was built, so it appears only after Refresh
        // reloads it.
        new File(root, "New").mkdirs();
        browser.dialog.findViewById(ViewIds.ivRight).performClick();
        assertEquals(Arrays.asList("Refresh", "Hide hidden files"), popupTitles());
        FolderPickerAdapter before2 = browser.adapter;
        pick("Refresh");
        await(() -> browser.adapter != before2);
        assertTrue(titles(browser.items).contains("New"));
    }

    @Test
    public void fileBrowserLongPressOpensTheFileOrOffersTheKindsToOpenItWith() throws Exception {
        File video = make(root, "clip.mp4");
        // Registers METADATA_KEY_HAS_VIDEO for the file's URI, so the shadow retriever reports
        // clip.mp4 as holding video.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        new File(root, "Folder").mkdirs();
        VideoPickerFragment picker = openVideoPicker();
        picker.folderButton.performClick();
        FileBrowserFragment browser = openBrowser();
        // A long press on a folder shows no popup, so the latest popup is still null.
        longClick(browser.listView, titles(browser.items).indexOf("Folder"));
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
        Finger.longPress(browser.listView, titles(browser.items).indexOf("clip.mp4"));
        assertEquals(Arrays.asList("Select", "Open", "Open with", "Info"), popupTitles());
        assertNotNull(fragment("FileBrowserFragment"));
        pick("Open");
        // Open starts an ACTION_VIEW intent for the file URI with type video/mp4; the browser
        // stays open.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(video), intent.getData());
        assertEquals("video/mp4", intent.getType());

        pick("Open with");
        assertEquals(Arrays.asList("-Open with", "Text", "Image", "Audio", "Video", "Application", "Cancel"), sheetRows());
        sheet("Video");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", intent.getType());
        pick("Info");
        // Row 1 of the Info sheet names the file.
        assertTrue(sheetRows().get(1).contains("clip.mp4"));
    }

    // ---- video picker ----

    VideoPickerFragment openVideoPicker() throws Exception {
        // Entry 2 of the main menu opens the video picker; it waits for the empty view to read "No
        // videos found".
        menu(2);
        final VideoPickerFragment picker = (VideoPickerFragment) fragment("VideoPickerFragment");
        assertNotNull(picker);
        awaitVideos(picker);
        return picker;
    }

    static void awaitVideos(final VideoPickerFragment picker) throws Exception {
        await(() -> picker.emptyView.getText().toString().equals("No videos found"));
    }

    @Test
    public void videoPickerListsVideosWithADurationAndHandsTheTappedOneToTheEditor() throws Exception {
        // Rows are id, path and duration text; the "0" and "x" rows are dropped, leaving a and d
        // in provider order, so tile 1 is d.mp4.
        Media.videos.add(new Object[]{1, make(root, "a.mp4").getPath(), "5000"});
        Media.videos.add(new Object[]{2, make(root, "b.mp4").getPath(), "0"});
        Media.videos.add(new Object[]{3, make(root, "c.mp4").getPath(), "x"});
        Media.videos.add(new Object[]{4, make(root, "d.mp4").getPath(), "3725000"});
        VideoPickerFragment picker = openVideoPicker();
        // The default query asks for the newest first.
        assertEquals("date_added DESC", Media.sort);
        assertEquals("Choose video", picker.titleView.getText().toString());
        assertEquals(2, picker.allVideos.size());
        View tile = picker.adapter.getView(1, null, picker.gridView);
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05".
        assertEquals("01:02:05", ((TextView) tile.findViewById(ViewIds.tvFileTime)).getText().toString());
        assertEquals("d.mp4", ((TextView) tile.findViewById(ViewIds.tvFileName)).getText().toString());
        click(picker.gridView, 1);
        assertNull(fragment("VideoPickerFragment"));
        MediaInfo info = ((VideoEditorDialog) fragment("VideoEditorDialog")).videoItem;
        assertEquals("d.mp4", info.file.getName());
        assertEquals(3725000, info.duration);
    }

    @Test
    public void videoPickerSortSheetReordersByTheChosenClauseAndDisablesTheCurrentOne() throws Exception {
        VideoPickerFragment picker = openVideoPicker();
        // confirmButton opens the sort sheet, in which the heading and the current order are
        // disabled.
        picker.confirmButton.performClick();
        idle();
        assertEquals(Arrays.asList("-Sort", "-Newer first", "Older first", "Bigger first", "Smaller first",
                "Longer first", "Shorter first", "Alphabetical", "Cancel"), sheetRows());
        // Each label is paired with the clause it must send; the list ends with Newer first, so
        // the default order is back in place at the end.
        String[][] orders = {{"Older first", "date_added ASC"}, {"Bigger first", "_size DESC"}, {"Smaller first", "_size ASC"},
                {"Longer first", "duration DESC"}, {"Shorter first", "duration ASC"}, {"Alphabetical", "title COLLATE UNICODE"},
                {"Newer first", "date_added DESC"}};
        for (String[] order : orders) {
            picker.confirmButton.performClick();
            idle();
            // Cleared before the choice so the wait below ends only when the new query has run.
            Media.sort = null;
            sheet(order[0]);
            await(() -> Media.sort != null);
            assertEquals(order[1], Media.sort);
            picker.confirmButton.performClick();
            idle();
            // Reopening the sheet shows the order just chosen as disabled.
            assertTrue(sheetRows().contains("-" + order[0]));
        }
    }

    @Test
    public void videoPickerLongPressOffersSelectWatchAndInfo() throws Exception {
        Media.videos.add(new Object[]{1, make(root, "a.mp4").getPath(), "5000"});
        VideoPickerFragment picker = openVideoPicker();
        longClick(picker.gridView, 0);
        // Watch opens the video player and Info opens a sheet naming the file; Select closes the
        // picker and hands the video to the editor.
        assertEquals(Arrays.asList("Select", "Watch", "Info"), popupTitles());
        pick("Watch");
        assertNotNull(fragment("VideoPlayerFragment"));
        pick("Info");
        assertTrue(sheetRows().get(1).contains("a.mp4"));
        pick("Select");
        assertNull(fragment("VideoPickerFragment"));
        assertEquals("a.mp4", ((VideoEditorDialog) fragment("VideoEditorDialog")).videoItem.file.getName());
    }

    @Test
    public void videoPickerFolderButtonBrowsesVideosAndHandsThePickedFileOn() throws Exception {
        // Only clip.mp4 has HAS_VIDEO registered, so in mode 2 other.mp4 and pic.png are left out.
        File video = make(root, "clip.mp4");
        make(root, "other.mp4");
        make(root, "pic.png");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        // The duration is registered under the file's path rather than its URI, and the picked
        // video carries 7000 ms.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "7000");
        VideoPickerFragment picker = openVideoPicker();
        picker.folderButton.performClick();
        FileBrowserFragment browser = openBrowser();
        assertEquals(2, browser.mode);
        assertTrue(titles(browser.items).contains("clip.mp4"));
        assertFalse(titles(browser.items).contains("other.mp4"));
        assertFalse(titles(browser.items).contains("pic.png"));
        click(browser.listView, titles(browser.items).indexOf("clip.mp4"));
        assertNull(fragment("FileBrowserFragment"));
        assertNull(fragment("VideoPickerFragment"));
        MediaInfo info = ((VideoEditorDialog) fragment("VideoEditorDialog")).videoItem;
        assertEquals(video, info.file);
        assertEquals(7000, info.duration);
    }

    // ---- folder chooser ----

    FolderDialog openFolderChooser() {
        // The settings button opens SettingsDialog, and its row 0 opens the folder chooser.
        activity.findViewById(R.id.layoutSettings).performClick();
        idle();
        SettingsDialog settings = (SettingsDialog) fragment("SettingsDialog");
        click(settings.listView, 0);
        FolderDialog chooser = (FolderDialog) fragment("FolderDialog");
        assertNotNull(chooser);
        return chooser;
    }

    @Test
    public void folderChooserListsSubFoldersAndSavesThePickedOne() throws Exception {
        // The chooser lists folders only: Videos is listed, while .hidden and file.mp4 are not.
        new File(root, "Videos/Old").mkdirs();
        new File(root, ".hidden").mkdirs();
        make(root, "file.mp4");
        FolderDialog chooser = openFolderChooser();
        assertEquals("Root folder", chooser.items.get(0).title);
        assertTrue(titles(chooser.items).contains("Videos"));
        assertFalse(titles(chooser.items).contains(".hidden"));
        assertFalse(titles(chooser.items).contains("file.mp4"));

        int videos = titles(chooser.items).indexOf("Videos");
        click(chooser.listView, videos);
        // Tapping a folder row offers Select and Open; Open enters the folder, and ivLeft moves
        // back up to the root.
        assertEquals(Arrays.asList("Select", "Open"), popupTitles());
        pick("Open");
        assertEquals(Arrays.asList("Videos", "Old"), titles(chooser.items));
        chooser.dialog.findViewById(ViewIds.ivLeft).performClick();
        assertEquals(root.getPath(), chooser.currentFolder.getPath());
        click(chooser.listView, videos);
        // Select stores the folder's path as the saved location and closes the chooser.
        pick("Select");
        assertNull(fragment("FolderDialog"));
        assertEquals(new File(root, "Videos").getPath(), AppUtils.getSavedLocation(activity));

        chooser = openFolderChooser();
        // Row 0, Root folder, saves the root at once and closes the chooser without a popup.
        click(chooser.listView, 0);
        assertNull(fragment("FolderDialog"));
        assertEquals(root.getPath(), AppUtils.getSavedLocation(activity));
        chooser = openFolderChooser();
        // At the root, ivLeft closes the chooser.
        chooser.dialog.findViewById(ViewIds.ivLeft).performClick();
        idle();
        assertNull(fragment("FolderDialog"));
    }

    @Test
    public void newFolderIsMadeAndScrolledToButAnExistingNameIsRefused() throws Exception {
        // Thirty folders f10 to f39 push f39x, which sorts after f39, past row 20, so the list has
        // to scroll to it.
        for (int i = 0; i < 30; i++) new File(root, "f" + (10 + i)).mkdirs();
        FolderDialog chooser = openFolderChooser();
        chooser.dialog.findViewById(ViewIds.ivRight).performClick();
        assertEquals(Arrays.asList("Refresh", "New Folder"), popupTitles());
        pick("New Folder");
        android.widget.EditText field = InputDialog.dialog.findViewById(ViewIds.et);
        // The field starts as "New Folder" with all 10 characters selected, so typing replaces the
        // whole name.
        assertEquals("New Folder", field.getText().toString());
        assertEquals(0, field.getSelectionStart());
        assertEquals(10, field.getSelectionEnd());
        field.setText("");
        LinearLayout rows = InputDialog.dialog.findViewById(ViewIds.llAction);
        // Child 2 of the action row is the OK button, and it is disabled while the name is empty.
        View ok = rows.getChildAt(2);
        assertFalse(ok.isEnabled());
        field.setText("f39x");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        assertTrue(new File(root, "f39x").isDirectory());
        int row = titles(chooser.items).indexOf("f39x");
        assertTrue(row > 20);
        // After the folder is made, the list selects its row.
        assertEquals(row, chooser.listView.getSelectedItemPosition());

        chooser.dialog.findViewById(ViewIds.ivRight).performClick();
        pick("New Folder");
        field = InputDialog.dialog.findViewById(ViewIds.et);
        // A name that already exists is refused with a toast instead of being made.
        field.setText("f10");
        ((LinearLayout) InputDialog.dialog.findViewById(ViewIds.llAction)).getChildAt(2).performClick();
        idle();
        assertEquals("A folder with this name already exists", toast());
    }

    // ---- rules and error paths ----

    @Test
    public void imageModeKeepsDecodableImagesOnly() throws Exception {
        // fake.jpg holds three bytes that fail to decode, so image mode leaves it out even though
        // its name ends in .jpg.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        make(root, "real.png");
        make(root, "fake.jpg");
        PhotoPickerDialog picker = openPhotoPicker();
        picker.ivright.performClick();
        FileBrowserFragment browser = openBrowser();
        assertTrue(titles(browser.items).contains("real.png"));
        assertFalse(titles(browser.items).contains("fake.jpg"));
    }

    @Test
    public void aPhotoGoneFromDiskIsNotHandedOnAndTheAlbumSurvivesSavingState() throws Exception {
        addPhotos();
        PhotoPickerDialog picker = openPhotoPicker();
        click(picker.folderFragment.listView, 2);
        PhotoGridFragment grid = gridOf(picker);
        // Writing the grid's arguments to a Parcel checks that they can be saved with state; the
        // parcel is recycled straight after.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        grid.getArguments().writeToParcel(parcel, 0);
        parcel.recycle();
        grid.photos.get(0).file.delete();
        // The photo's file is deleted first, so the tap shows "File not found." and leaves the
        // picker open with no editor.
        grid.photoAdapter.getView(0, null, grid.gridView).performClick();
        idle();
        assertEquals("File not found.", toast());
        assertNotNull(fragment("PhotoPickerDialog"));
        assertNull(fragment("PhotoEditorDialogFragment"));
    }

    @Test
    public void aVideoGoneFromDiskIsNotHandedOn() throws Exception {
        File video = make(root, "a.mp4");
        Media.videos.add(new Object[]{1, video.getPath(), "5000"});
        VideoPickerFragment picker = openVideoPicker();
        // The file is deleted after the list has loaded, so the tap finds it gone and the picker
        // stays open.
        video.delete();
        click(picker.gridView, 0);
        assertEquals("File not found.", toast());
        assertNotNull(fragment("VideoPickerFragment"));
        assertNull(fragment("VideoEditorDialog"));
    }

    @Test
    public void albumsJoinTheListOnTheUiThreadOnly() throws Exception {
        addPhotos();
        // The closed gate holds the album query; after countDown and WorkerThreads.join the load
        // is done, yet the folders stay empty until idle runs the result posted to the main
        // thread.
        Media.gate = new CountDownLatch(1);
        menu(3);
        PhotoPickerDialog picker = (PhotoPickerDialog) fragment("PhotoPickerDialog");
        Media.gate.countDown();
        WorkerThreads.join();
        assertTrue(picker.folderFragment.folders.isEmpty());
        idle();
        assertEquals(3, picker.folderFragment.folders.size());
    }

    @Test
    public void aSortPickedWhileTheLastLoadRunsListsEachVideoOnce() throws Exception {
        Media.videos.add(new Object[]{1, make(root, "a.mp4").getPath(), "5000"});
        Media.videos.add(new Object[]{2, make(root, "b.mp4").getPath(), "6000"});
        VideoPickerFragment picker = openVideoPicker();
        // Two sorts are chosen while the gate holds both queries; after release and idle the list
        // has 2 videos, not 4, so the two loads do not both append.
        Media.gate = new CountDownLatch(1);
        for (String order : new String[]{"Older first", "Bigger first"}) {
            picker.confirmButton.performClick();
            idle();
            sheet(order);
        }
        Media.gate.countDown();
        WorkerThreads.join();
        assertTrue(picker.allVideos.isEmpty());
        idle();
        assertEquals(2, picker.allVideos.size());
    }

    @Test
    public void aPickerWithoutAListenerClosesAfterAPickFromTheFolderBrowser() throws Exception {
        File video = make(root, "clip.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        // A picker made with a null listener still closes along with the browser after a pick, and
        // no editor opens.
        VideoPickerFragment picker = new VideoPickerFragment(null);
        picker.show(activity.getSupportFragmentManager(), "VideoPickerFragment");
        idle();
        awaitVideos(picker);
        picker.folderButton.performClick();
        FileBrowserFragment browser = openBrowser();
        click(browser.listView, titles(browser.items).indexOf("clip.mp4"));
        assertNull(fragment("FileBrowserFragment"));
        assertNull(fragment("VideoPickerFragment"));
        assertNull(fragment("VideoEditorDialog"));
    }

    static PhotoGridFragment gridOf(PhotoPickerDialog picker) {
        // Returns the first PhotoGridFragment among the picker's child fragments, or null once the
        // grid has been removed.
        for (Fragment f : picker.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotoGridFragment) return (PhotoGridFragment) f;
        }
        return null;
    }
}
