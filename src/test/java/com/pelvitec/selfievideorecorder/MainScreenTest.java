/*
 * Checks the main screen under Robolectric. It covers what a first launch stores and shows, how
 * saved prefs apply at start, back handling with the drawer and the exit question, and which
 * dialog fragment each menu entry, the library and settings open. Helpers build the activity with
 * or without runtime permissions and run the main looper. Fragments are found by their class's
 * simple name, which the tests expect as each fragment's tag. The ad checks expect every ad view
 * to stay empty, since no ad loads here.
 */
package com.pelvitec.selfievideorecorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import app.adapter.SettingsAdapter;
import app.camera.dialog.CameraDialog;
import app.camera.dialog.PhotoEditorDialogFragment;
import app.camera.dialog.VideoEditorDialog;
import app.cache.model.CacheEntry;
import app.helper.AppUtils;
import app.model.MediaInfo;
import app.model.notice.Notice;
import app.photopicker.FolderDialog;
import app.photopicker.MediaGridDialog;
import app.photopicker.VideoPickerFragment;
import app.photopicker.dialog.PhotoPickerDialog;
import app.recorder.main.dialog.SettingsDialog;
import app.res.ViewIds;
import app.ui.dialog.PermissionDialogFragment;

import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Blocks until the helper's worker threads are done, before the next test starts.
     */
    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }
    /**
     * start(true) grants all of these up front, so the menu entries skip the permission dialog.
     */
    static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Permissions are granted on the application before the activity is built, so checks made
     * during setup already see them. When granted is false, each gated entry shows the permission
     * dialog instead.
     */
    static MainActivity start(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs pending work first because fragment transactions commit on the looper. Returns null
     * when no fragment carries the tag.
     */
    static Fragment shown(MainActivity a, Class<?> c) {
        idle();
        return a.getSupportFragmentManager().findFragmentByTag(c.getSimpleName());
    }

    /**
     * Adds the header count, so entry 0 is the first menu item (position 1) and entry -1 lands on
     * the ad header at position 0.
     */
    static void clickMenu(MainActivity a, int entry) {
        ListView lv = a.findViewById(R.id.lv);
        int pos = entry + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchShowsMenusAndStoresDefaults() {
        MainActivity a = start(false);
        assertEquals(1, AppUtils.getAppTheme(a));
        assertEquals(0xFF3F51B5, AppUtils.getAppColor(a));
        assertEquals(0xFF3F51B5, AppUtils.getDefaultColor(a));
        assertTrue(AppUtils.getSavedLocation(a).endsWith(File.separator + "SelfieVideoRecorder"));
        assertEquals(0xFFFFFFFF, a.getWindow().getStatusBarColor());
        ListView lv = a.findViewById(R.id.lv);
        String[] menu = {"Video recorder", "Take photo", "Video editor", "Photo editor"};
        assertEquals(1 + menu.length, lv.getAdapter().getCount());
        for (int i = 0; i < menu.length; i++) {
            assertEquals(menu[i], text(lv.getAdapter().getView(i + 1, null, lv), ViewIds.tvTitle));
        }
        assertEquals("Library", ((TextView) a.findViewById(R.id.tvLibrary)).getText().toString());
        assertEquals("Settings", ((TextView) a.findViewById(R.id.tvSettings)).getText().toString());
        ListView left = a.findViewById(R.id.lvLeft);
        String[] rows = {"Select theme", "Select color", "Full screen", "Confirm exit", "Rate app", "Share app",
                "From the developer", "More apps", "Contact us", "Vivu Video"};
        // The drawer adapter has a header at index 0, so each row sits at i + 1 and the count is
        // one more than the rows.
        assertEquals(rows.length + 1, left.getAdapter().getCount());
        SettingsAdapter adapter = (SettingsAdapter) left.getAdapter();
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], adapter.items.get(i + 1).title);
        // switch rows show the saved state; section titles have no icon row
        View confirm = adapter.getView(4, null, left);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.swItem).getVisibility());
        assertTrue(((android.widget.Switch) confirm.findViewById(R.id.swItem)).isChecked());
        assertEquals(View.GONE, adapter.getView(7, null, left).findViewById(ViewIds.rlItem).getVisibility());
    }

    @Test
    public void darkThemeAndFullScreenApplyAtStart() {
        AppUtils.savePrefInt(RuntimeEnvironment.getApplication(), "appTheme", 2);
        AppUtils.savePrefInt(RuntimeEnvironment.getApplication(), "appColor", 0xFF123456);
        AppUtils.savePrefBoolean(RuntimeEnvironment.getApplication(), "fullScreen", true);
        // Start writes a default folder only when none is stored, so a saved folder must come
        // through unchanged.
        AppUtils.savePrefString(RuntimeEnvironment.getApplication(), "savedLocation", "/sdcard/Mine");
        MainActivity a = start(false);
        assertEquals("/sdcard/Mine", AppUtils.getSavedLocation(a));
        assertEquals(2, AppUtils.getAppTheme(a));
        assertEquals(0xFF123456, a.getWindow().getStatusBarColor());
        assertEquals(0xFF123456, ((ColorDrawable) a.findViewById(R.id.layoutParent).getBackground()).getColor());
        assertTrue((a.getWindow().getAttributes().flags & 1024) != 0);
    }

    static void settle(MainActivity a) {
        // the drawer slides on draw passes, which Robolectric does not run by itself
        for (int i = 0; i < 60; i++) {
            a.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    @Test
    public void menuIconOpensDrawerAndBackClosesItFirst() {
        MainActivity a = start(false);
        a.findViewById(R.id.header).findViewById(ViewIds.ivLeft).performClick();
        settle(a);
        assertTrue(a.drawerLayout.isDrawerOpen(Gravity.START));
        a.onBackPressed();
        settle(a);
        assertFalse(a.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(a.isFinishing());
    }

    @Test
    public void backWithoutConfirmExitFinishes() {
        AppUtils.savePrefBoolean(RuntimeEnvironment.getApplication(), "confirmExit", false);
        MainActivity a = start(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Besides the message, it checks that btCancel is visible, which the test below shows exits
     * and turns confirm exit off.
     */
    static Dialog exitQuestion(MainActivity a) {
        a.onBackPressed();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) d.findViewById(ViewIds.tvMessage)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(ViewIds.btCancel).getVisibility());
        return d;
    }

    @Test
    public void confirmExitQuestionCancelOkAndDontShowAgain() {
        MainActivity a = start(false);
        Dialog d = exitQuestion(a);
        d.findViewById(ViewIds.btClose).performClick();
        idle();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        exitQuestion(a).findViewById(ViewIds.btAction).performClick();
        assertTrue(a.isFinishing());

        MainActivity b = start(false);
        exitQuestion(b).findViewById(ViewIds.btCancel).performClick();
        assertTrue(b.isFinishing());
        assertFalse(AppUtils.isConfirmExit(b));
    }

    @Test
    public void mainMenuAsksPermissionThenRetryAndGrantOpensRecorder() {
        MainActivity a = start(false);
        clickMenu(a, 0);
        PermissionDialogFragment p = (PermissionDialogFragment) shown(a, PermissionDialogFragment.class);
        assertNotNull(p);
        assertNull(shown(a, CameraDialog.class));
        p.errorButton.performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).getLastRequestedPermission().requestedPermissions[3]);
        // an interrupted request answers with no results and grants nothing
        p.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertNotNull(shown(a, PermissionDialogFragment.class));
        assertNull(shown(a, CameraDialog.class));
        // Granting on the application first means any permission check made while handling the
        // result sees them as granted. Each 0 in the results array is PERMISSION_GRANTED, and
        // request code 1 is what the fragment is expected to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        p.onRequestPermissionsResult(1, ALL, new int[]{0, 0, 0, 0});
        CameraDialog c = (CameraDialog) shown(a, CameraDialog.class);
        assertNotNull(c);
        // Video recorder opens the camera in video mode.
        assertTrue(c.videoMode);
    }

    @Test
    public void aRecreatedActivityStartsWithoutTheDialogsItHeld() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        clickMenu(c.get(), 0);
        assertNotNull(shown(c.get(), PermissionDialogFragment.class));
        // After recreate, c.get() returns the new instance, so later calls go through c.get() and
        // not through a saved reference.
        c.recreate();
        idle();
        assertTrue(c.get().getSupportFragmentManager().getFragments().isEmpty());
        clickMenu(c.get(), 0);
        assertNotNull(shown(c.get(), PermissionDialogFragment.class));
    }

    @Test
    public void mainMenuOpensCameraInPhotoMode() {
        MainActivity a = start(true);
        clickMenu(a, 1);
        // Take photo opens the same CameraDialog, but with videoMode false.
        assertFalse(((CameraDialog) shown(a, CameraDialog.class)).videoMode);
    }

    @Test
    public void mainMenuOpensVideoPickerThenEditor() {
        MainActivity a = start(true);
        clickMenu(a, 2);
        VideoPickerFragment f = (VideoPickerFragment) shown(a, VideoPickerFragment.class);
        assertNotNull(f);
        f.selectionListener.onVideoSelected(new MediaInfo(new File(a.getCacheDir(), "v.mp4"), "v.mp4", 0, false, 0));
        assertNotNull(shown(a, VideoEditorDialog.class));
    }

    @Test
    public void mainMenuOpensPhotoPickerThenEditor() {
        MainActivity a = start(true);
        clickMenu(a, 3);
        PhotoPickerDialog f = (PhotoPickerDialog) shown(a, PhotoPickerDialog.class);
        assertNotNull(f);
        CacheEntry entry = new CacheEntry();
        entry.file = new File(a.getCacheDir(), "p.jpg");
        f.callback.onPhotoSelected(entry);
        assertNotNull(shown(a, PhotoEditorDialogFragment.class));
    }

    @Test
    public void nativeAdHeaderOpensNothing() {
        MainActivity a = start(true);
        // Entry -1 clicks the ad header, which must add no fragment.
        clickMenu(a, -1);
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void libraryOpensMediaGrid() {
        MainActivity a = start(true);
        a.findViewById(R.id.layoutLibrary).performClick();
        assertNotNull(shown(a, MediaGridDialog.class));
        a.findViewById(R.id.layoutLibrary).performClick();
        idle();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void advertisedAppRowOnlyWhenThatAppIsMissing() {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.example.videorecorder";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        MainActivity a = start(false);
        ListView left = a.findViewById(R.id.lvLeft);
        assertEquals(10, left.getAdapter().getCount());
    }

    @Test
    public void settingsAsksStorageThenSavesChosenFolder() {
        MainActivity a = start(false);
        a.findViewById(R.id.layoutSettings).performClick();
        assertNotNull(shown(a, PermissionDialogFragment.class));
        // Builds a second activity with the permissions granted instead of reusing the first one.
        a = start(true);
        a.findViewById(R.id.layoutSettings).performClick();
        SettingsDialog s = (SettingsDialog) shown(a, SettingsDialog.class);
        assertEquals(AppUtils.getSavedLocation(a), s.settingItems.get(0).label);
        s.listView.performItemClick(s.listView.getAdapter().getView(0, null, s.listView), 0, 0);
        FolderDialog f = (FolderDialog) shown(a, FolderDialog.class);
        File folder = new File(a.getCacheDir(), "Movies");
        f.listener.onFileSelected(folder);
        assertEquals(folder.getPath(), AppUtils.getSavedLocation(a));
        assertEquals(folder.getPath(), text(s.settingsAdapter.getView(0, null, s.listView), ViewIds.tvItemDes));
    }

    @Test
    public void adsStayEmpty() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        org.robolectric.android.controller.ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        c.pause().resume();
        idle();
        ListView lv = a.findViewById(R.id.lv);
        assertEquals(1, lv.getHeaderViewsCount());
        assertNull(a.nativeAd);
        assertEquals("", ((TextView) a.nativeAdView.findViewById(R.id.adHeadline)).getText().toString());
        // no interstitial is loaded, so nothing is shown or counted
        assertFalse(a.interstitialAd.isLoaded());
        MainActivity.showInterstitialAd(a);
        assertEquals(0, a.actionCount);
        // a dialog's banner stays hidden
        a.findViewById(R.id.layoutSettings).performClick();
        SettingsDialog s = (SettingsDialog) shown(a, SettingsDialog.class);
        View banner = s.dialog.findViewById(ViewIds.adView);
        assertTrue(banner instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
