/*
 * Drives the camera dialog as a user would, under Robolectric, with two shadow cameras, one back
 * and one front, each offering square, 4:3 and 16:9 sizes. Each test opens the dialog through the
 * main menu and clicks its views by id. It checks the outcome in saved preferences, files in the
 * saved location, media-scan broadcasts, the shadow camera and the dialog's own fields. idle runs
 * due main-looper tasks; await polls for results that arrive from other threads; the @After hook
 * waits on WorkerThreads so no worker still runs when the next test starts.
 */
package app.camera.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import app.helper.Finger;
import app.helper.WorkerThreads;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import app.camera.effects.EffectPresets;
import app.helper.AppUtils;
import app.photopicker.PhotoBrowserDialog;
import app.photopicker.VideoPlayerFragment;

/**
 * The camera jobs as the main menu opens them: entry 0 records video, entry 1 takes photos.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDialogTest {

    /**
     * Waits for threads tracked by WorkerThreads, so a save or encode from this test cannot
     * overlap the next test's setup.
     */
    @After
    public void letWorkerThreadsEnd() throws InterruptedException {
        WorkerThreads.awaitAll();
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Cleared first so the camera list holds exactly the two cameras added below.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Granted before the activity is built so the dialog's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start, post-create, resume and visible, so menuList is ready to
        // click.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    // A camera with square, 4:3 and 16:9 picture sizes and preview sizes of the same shapes.
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.canDisableShutterSound = true;
        ShadowCamera.addCameraInfo(id, info);
        // Opens the shadow camera only to write its size and white-balance lists into its
        // parameters.
        Camera camera = Camera.open(id);
        Camera.Parameters p = camera.getParameters();
        // Sizes use the platform's comma-separated WIDTHxHEIGHT form: 16:9, square, then 4:3.
        p.set("picture-size-values", "1280x720,960x960,800x600");
        p.set("preview-size-values", "640x360,480x480,320x240");
        p.set("whitebalance-values", "auto,daylight,cloudy-daylight");
        p.set("whitebalance", "auto");
        // Released straight away; the dialog opens the camera itself later.
        camera.release();
    }

    /**
     * Runs only tasks that are due now; delayed ones need idleFor, as in the thumbnail test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), running the main looper between checks
     * so results posted back from worker threads arrive; the final assert fails the test if the
     * condition never held.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /**
     * Finds only fragments added with their simple class name as tag.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private CameraDialog openCamera(boolean video) {
        ListView menu = activity.menuList;
        // Header rows shift adapter positions: with one header, video is position 1 and photo
        // position 2.
        int position = (video ? 0 : 1) + menu.getHeaderViewsCount();
        // A null view still reaches the list's item-click listener.
        menu.performItemClick(null, position, position);
        idle();
        CameraDialog cameraDialog = fragment(CameraDialog.class);
        assertNotNull(cameraDialog);
        return cameraDialog;
    }

    private static void click(CameraDialog cd, int id) {
        cd.dialog.findViewById(id).performClick();
        idle();
    }

    // Clicks the row of the latest dialog (an ActionSheet) whose text starts with the label.
    private static void clickRow(String label) {
        // Searches the whole decor view of the newest dialog, which for these helpers is an
        // ActionSheet.
        TextView tv = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull(label, tv);
        View row = tv;
        // The click listener sits on the row, not on its label, so the walk climbs to the nearest
        // ancestor that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    private static TextView find(View view, String label) {
        // Depth-first with prefix matching, so the first text starting with the label wins; labels
        // must be long enough to be unique.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(label)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private List<File> savedFiles(String ext) {
        List<File> files = new ArrayList<File>();
        // listFiles returns null for a missing directory, which is treated here as no files.
        File[] all = new File(AppUtils.getSavedLocation(activity)).listFiles();
        for (File f : all == null ? new File[0] : all) {
            if (f.getName().endsWith(ext)) {
                files.add(f);
            }
        }
        return files;
    }

    private boolean scanned(File file) {
        // A saved file is announced by an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast carrying its
        // file Uri; the shadow application records every broadcast sent.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(file).equals(intent.getData())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void takePhotoSavesJpegShowsThumbnailAndOpensBrowser() throws Exception {
        final CameraDialog cd = openCamera(false);
        assertNotNull(cd.cameraView.getCamera());
        // The shutter saves on another thread, so the thumbnail appearing marks the end of the
        // save.
        click(cd, R.id.rlButtonCamera);
        await(() -> cd.thumbnailView.getVisibility() == View.VISIBLE);
        List<File> photos = savedFiles(".jpg");
        assertEquals(1, photos.size());
        // Name is eight digits, an underscore, six digits, then .jpg.
        assertTrue(photos.get(0).getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertTrue(photos.get(0).length() > 0);
        assertTrue(scanned(photos.get(0)));
        // Saved at the detected (square) picture size.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the image size from the header, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(photos.get(0))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // 960x960 is the square picture size given in addCamera, which detection chose.
        assertEquals(960, bounds.outWidth);
        assertEquals(960, bounds.outHeight);
        cd.thumbnailView.performClick();
        idle();
        assertNotNull(fragment(PhotoBrowserDialog.class));
        // Advancing the clock 1100 ms lets a delayed task hide the thumbnail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, cd.thumbnailView.getVisibility());
    }

    @Test
    public void photoBrowserSharesShowsInfoAndDeletes() throws Exception {
        final CameraDialog cd = openCamera(false);
        click(cd, R.id.rlButtonCamera);
        await(() -> cd.thumbnailView.getVisibility() == View.VISIBLE);
        File photo = savedFiles(".jpg").get(0);
        cd.thumbnailView.performClick();
        idle();
        PhotoBrowserDialog browser = fragment(PhotoBrowserDialog.class);
        browser.dialog.findViewById(R.id.layoutShare).performClick();
        // Sharing goes through a chooser, so the real share intent sits in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/jpeg", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        browser.dialog.findViewById(R.id.layoutInfo).performClick();
        idle();
        // The info dialog lists the file name after "Name: ".
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Name: " + photo.getName()));
        browser.dialog.findViewById(R.id.layoutDelete).performClick();
        idle();
        // Deleting asks for confirmation in an ActionSheet; OK confirms it.
        clickRow(activity.getString(R.string.ok));
        assertFalse(photo.exists());
        // After deleting, the browser closes itself.
        assertNull(fragment(PhotoBrowserDialog.class));
    }

    @Test
    public void doubleTapTakesPhotoOnlyWhenEnabled() throws Exception {
        final CameraDialog cd = openCamera(false);
        // With the preference off, a double tap must save nothing.
        AppUtils.savePrefBoolean(activity, "isEnableDoubleTap", false);
        doubleTap(cd.cameraView);
        // Gives a worker thread time to write a file if one had started, so the zero count below
        // is meaningful.
        Thread.sleep(200);
        idle();
        assertEquals(0, savedFiles(".jpg").size());
        AppUtils.savePrefBoolean(activity, "isEnableDoubleTap", true);
        doubleTap(cd.cameraView);
        await(() -> savedFiles(".jpg").size() == 1);
    }

    private static void doubleTap(View view) {
        // Two down/up pairs at the same point, 100 ms apart, each up 20 ms after its down, within
        // the usual 300 ms double-tap window.
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        idle();
    }

    @Test
    public void photoModeSecondButtonClosesVideoModeSecondButtonTakesPhoto() throws Exception {
        // In video mode the second button takes a photo; in photo mode it closes the dialog.
        final CameraDialog video = openCamera(true);
        click(video, R.id.ivTakePhoto);
        await(() -> savedFiles(".jpg").size() == 1);
        // Dismissed so the next lookup by tag finds the new dialog, not this one.
        video.dismiss();
        idle();
        CameraDialog photo = openCamera(false);
        click(photo, R.id.ivTakePhoto);
        assertNull(fragment(CameraDialog.class));
    }

    @Test
    public void recordVideoStartsStopsAndCanRecordAgain() throws Exception {
        final CameraDialog cd = openCamera(true);
        click(cd, R.id.rlButtonCamera);
        // While recording, the timer shows, switching and aspect changes are disabled and the
        // preview mask gets alpha 0.3.
        assertTrue(cd.cameraView.isRecording());
        assertEquals(View.VISIBLE, cd.recordTimer.getVisibility());
        assertFalse(cd.switchCameraButton.isEnabled());
        assertFalse(cd.aspectRatioButton.isEnabled());
        assertEquals(0.3f, cd.cameraView.maskColor[3], 0f);
        List<File> videos = savedFiles(".mp4");
        // The mp4 exists as soon as recording starts, at the path the dialog holds.
        assertEquals(1, videos.size());
        assertEquals(videos.get(0).getPath(), cd.videoPath);

        click(cd, R.id.rlButtonCamera);
        assertFalse(cd.cameraView.isRecording());
        assertEquals(View.GONE, cd.recordTimer.getVisibility());
        assertTrue(cd.switchCameraButton.isEnabled());
        // Stopping announces the video to the media scanner and shows a thumbnail that opens the
        // player.
        assertTrue(scanned(videos.get(0)));
        assertEquals(View.VISIBLE, cd.thumbnailView.getVisibility());
        cd.thumbnailView.performClick();
        idle();
        assertNotNull(fragment(VideoPlayerFragment.class));

        // A third click starts a fresh recording, so stopping leaves the dialog ready to record
        // again.
        click(cd, R.id.rlButtonCamera);
        assertTrue(cd.cameraView.isRecording());
    }

    @Test
    public void switchCameraRebuildsOnTheOtherCamera() {
        CameraDialog cd = openCamera(false);
        // The front camera, id 1, is the one open; its flash button is disabled.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(cd.flashButton.isEnabled());
        Object oldView = cd.cameraView;
        click(cd, R.id.ivSwitchCamera);
        // Switching saves id 0 and builds a new camera view rather than reusing the old one.
        assertEquals(0, AppUtils.getCameraId(activity));
        assertNotSame(oldView, cd.cameraView);
        assertNotNull(cd.cameraView.getCamera());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(cd.flashButton.isEnabled());
    }

    @Test
    public void flashCyclesAndAutoFocusToggles() {
        // Saves camera 0 so the back camera, whose flash button is enabled, opens.
        AppUtils.savePrefInt(activity, "cameraID", 0);
        CameraDialog cd = openCamera(false);
        // From the starting mode, three clicks step through on, off, auto, each with its own icon.
        String[] modes = {"on", "off", "auto"};
        int[] icons = {R.drawable.ic_flash, R.drawable.ic_flash_off, R.drawable.ic_flash_auto};
        for (int i = 0; i < 3; i++) {
            click(cd, R.id.ivFlashMode);
            assertEquals(modes[i], AppUtils.getFlashMode(activity));
            assertEquals(icons[i], shadowOf(cd.flashButton.getDrawable()).getCreatedFromResId());
        }
        click(cd, R.id.ivAutoFocus);
        assertFalse(AppUtils.isAutoFocusEnabled(activity));
        // Turning autofocus off dims its button to alpha 0.6.
        assertEquals(0.6f, cd.focusButton.getAlpha(), 0f);
        click(cd, R.id.ivAutoFocus);
        assertTrue(AppUtils.isAutoFocusEnabled(activity));
    }

    @Test
    public void aspectRatioListsSizesAndAppliesTheChoice() {
        CameraDialog cd = openCamera(false);
        // Detection prefers the square size.
        assertEquals(960, AppUtils.getPictureWidthFront(activity));
        // Kept to check that the taller 9:16 preview makes the view longer.
        int squareHeight = cd.cameraView.getLayoutParams().height;
        // Rows are labelled in portrait order, so the 800x600 size appears as "3x4 (600x800)"; the
        // row for the current 960x960 size has no click listener.
        click(cd, R.id.ivAspectRatio);
        // The current size is listed but cannot be chosen again.
        assertFalse(((View) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1x1 (960x960)").getParent()).hasOnClickListeners());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3x4 (600x800)"));
        Object oldView = cd.cameraView;
        clickRow("9x16 (720x1280)");
        // Choosing 1280x720 also saves the matching 640x360 preview, hence preview height 360.
        assertEquals(1280, AppUtils.getPictureWidthFront(activity));
        assertEquals(360, AppUtils.getPreviewHeightFront(activity));
        assertNotSame(oldView, cd.cameraView);
        assertTrue(cd.cameraView.getLayoutParams().height > squareHeight);
    }

    @Test
    public void aspectRatioInVideoModeShowsPreviewSizes() {
        CameraDialog cd = openCamera(true);
        click(cd, R.id.ivAspectRatio);
        // Video mode lists preview sizes, so 640x360 shows as "9x16 (360x640)".
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "9x16 (360x640)"));
    }

    @Test
    public void cameraSettingsWhiteBalanceSoundAndDoubleTap() {
        CameraDialog cd = openCamera(false);
        click(cd, R.id.ivCameraSettings);
        CameraSettingsDialogFragment settings = fragment(CameraSettingsDialogFragment.class);
        assertNotNull(settings);
        // Three rows: white balance, shutter sound, double tap.
        assertEquals(3, settings.listView.getAdapter().getCount());
        Camera camera = cd.cameraView.getCamera();

        settings.listView.performItemClick(null, 0, 0);
        idle();
        // Only modes the camera reports are offered; shade is not in its auto, daylight,
        // cloudy-daylight list.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.whiteBalanceShade)));
        clickRow(activity.getString(R.string.whiteBalanceDaylight));
        // The choice is saved under a front-camera key, set on the open camera and shown as the
        // row's label.
        assertEquals("daylight", AppUtils.getPrefString(activity, "whiteBalanceCameraFront", ""));
        assertEquals("daylight", camera.getParameters().getWhiteBalance());
        assertEquals(activity.getString(R.string.whiteBalanceDaylight), settings.settingItems.get(0).label);

        // Row 1 turns camera sound on, which also turns the shadow camera's shutter sound on.
        settings.listView.performItemClick(null, 1, 1);
        assertTrue(AppUtils.isCameraAudioEnabled(activity));
        assertTrue(settings.settingItems.get(1).highlighted);
        assertTrue(shadowOf(camera).isShutterSoundEnabled());

        // Row 2 turns double tap off, so it was on before.
        settings.listView.performItemClick(null, 2, 2);
        assertFalse(AppUtils.isDoubleTapEnabled(activity));
        assertFalse(settings.settingItems.get(2).highlighted);
    }

    @Test
    public void effectPickerAppliesGroupAndStripAppliesSavedIntensity() {
        CameraDialog cd = openCamera(false);
        // The strip stays hidden until a group is chosen.
        assertEquals(View.GONE, cd.effectsScrollView.getVisibility());
        click(cd, R.id.ivEffects);
        EffectPickerDialogFragment picker = fragment(EffectPickerDialogFragment.class);
        // The picker offers 15 groups.
        assertEquals(15, picker.gridView.getAdapter().getCount());
        // Tapping group 3 closes the picker, saves it as the main effect, fills the strip with one
        // tile per config and applies the first config.
        Finger.tap(picker.gridView, 3);
        assertNull(fragment(EffectPickerDialogFragment.class));
        assertEquals(3, AppUtils.getMainEffect(activity));
        String[] configs = EffectPresets.getFilterConfigs(3);
        assertEquals(configs.length, cd.effectsLayout.getChildCount());
        assertEquals(configs[0], cd.cameraView.filterConfig);
        assertEquals(View.VISIBLE, cd.effectsScrollView.getVisibility());

        // Intensity is saved per config as a percent: 40 here becomes 0.4 on the view and 40 on
        // the seek bar.
        AppUtils.savePrefInt(activity, configs[2], 40);
        cd.effectsLayout.getChildAt(2).performClick();
        // the picked tile's stroke is drawn from a state of its own
        assertNotSame(cd.effectsLayout.getChildAt(0).getBackground().getConstantState(),
                cd.effectsLayout.getChildAt(2).getBackground().getConstantState());
        assertEquals(configs[2], cd.cameraView.filterConfig);
        assertEquals(0.4f, cd.cameraView.filterIntensity, 0.001f);
        assertEquals(40, cd.intensitySeekBar.getProgress());

        // Moving the seek bar saves under the same key and divides by 100 for the view: 70 gives
        // 0.7.
        cd.intensitySeekBar.setProgress(70);
        assertEquals(70, AppUtils.getPrefInt(activity, configs[2], 0));
        assertEquals(0.7f, cd.cameraView.filterIntensity, 0.001f);

        // Picking the active group again keeps the chosen sub-effect.
        click(cd, R.id.ivEffects);
        picker = fragment(EffectPickerDialogFragment.class);
        // On reopening, the active group is marked selected.
        assertTrue(picker.effects.get(3).selected);
        picker.gridView.performItemClick(null, 3, 3);
        idle();
        assertEquals(configs[2], cd.cameraView.filterConfig);

        // The hide button toggles the strip each click.
        click(cd, R.id.ivHideEffects);
        assertEquals(View.GONE, cd.effectsScrollView.getVisibility());
        click(cd, R.id.ivHideEffects);
        assertEquals(View.VISIBLE, cd.effectsScrollView.getVisibility());
    }

    @Test
    public void effectPickerNoneClearsRandomPicksARealGroup() {
        // A saved group 5 is applied on open using its first config.
        AppUtils.savePrefInt(activity, "currentMainEffect", 5);
        CameraDialog cd = openCamera(false);
        assertEquals(EffectPresets.getFilterConfigs(5)[0], cd.cameraView.filterConfig);
        click(cd, R.id.ivEffects);
        fragment(EffectPickerDialogFragment.class).gridView.performItemClick(null, 0, 0);
        idle();
        // Entry 0 clears the filter to an empty config and hides the strip.
        assertEquals("", cd.cameraView.filterConfig);
        assertEquals(View.GONE, cd.effectsScrollView.getVisibility());
        click(cd, R.id.ivEffects);
        AdapterView<?> grid = fragment(EffectPickerDialogFragment.class).gridView;
        // Entry 1 picks a random group between 2 and 14, never entry 0 or 1, and the dialog's
        // effectIndex follows the saved value.
        grid.performItemClick(null, 1, 1);
        idle();
        int picked = AppUtils.getMainEffect(activity);
        assertTrue(picked >= 2 && picked <= 14);
        assertEquals(picked, cd.effectIndex);
    }

    @Test
    public void reopeningRestoresTheSavedEffectAndSubEffectStripSurvivesSwitch() {
        // Group 4 is restored when the dialog opens, in video mode too.
        AppUtils.savePrefInt(activity, "currentMainEffect", 4);
        CameraDialog cd = openCamera(true);
        assertEquals(4, cd.effectIndex);
        // The chosen sub-effect and the full strip survive the camera switch that rebuilds the
        // view.
        cd.effectsLayout.getChildAt(1).performClick();
        click(cd, R.id.ivSwitchCamera);
        assertEquals(EffectPresets.getFilterConfigs(4)[1], cd.cameraView.filterConfig);
        assertEquals(EffectPresets.getFilterConfigs(4).length, cd.effectsLayout.getChildCount());
    }

    @Test
    public void pausingWhileRecordingStopsLikeTheButton() {
        CameraDialog cd = openCamera(true);
        click(cd, R.id.rlButtonCamera);
        assertTrue(cd.cameraView.isRecording());
        // Pausing the activity while recording stops it as the button does, releases the camera,
        // hides the timer and leaves the shutter ready; resuming reopens the camera.
        controller.pause();
        idle();
        assertFalse(cd.cameraView.isRecording());
        assertNull(cd.cameraView.getCamera());
        assertEquals(View.GONE, cd.recordTimer.getVisibility());
        assertTrue(cd.shutterReady);
        controller.resume();
        idle();
        assertNotNull(cd.cameraView.getCamera());
    }

    @Test
    public void oneCameraLocksSwitchAndSavedWhiteBalanceShowsItsLabel() {
        // Leaves a single back camera, so switching is locked.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        AppUtils.savePrefInt(activity, "cameraID", 0);
        // warm-fluorescent is not in this camera's list, yet the saved value still gets the
        // fluorescent label.
        AppUtils.savePrefString(activity, "whiteBalanceCameraBack", "warm-fluorescent");
        CameraDialog cd = openCamera(false);
        assertFalse(cd.switchCameraButton.isEnabled());
        // No front camera was detected, so the front picture width stays 0.
        assertEquals(0, AppUtils.getPictureWidthFront(activity));
        click(cd, R.id.ivCameraSettings);
        assertEquals(activity.getString(R.string.whiteBalanceFluorescent), fragment(CameraSettingsDialogFragment.class).settingItems.get(0).label);
    }
}
