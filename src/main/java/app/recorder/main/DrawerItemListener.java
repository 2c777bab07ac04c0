/*
 * Routes a tap in the main menu list to one of four flows: video recording, photo taking, video
 * editing and photo editing. The tapped position is shifted by the list's header count, and any
 * value outside 0 to 3 falls to the default branch and does nothing. Each flow first hands its
 * permission set to AppUtils.checkPermissions and continues only inside the callback, where
 * dialogs are shown through the support fragment manager with their class names as tags. The two
 * editor flows chain a picker to an editor, and every flow that reaches its callback ends by
 * calling showInterstitialAd.
 */
package app.recorder.main;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentManager;

import app.cache.model.CacheEntry;
import app.camera.dialog.CameraDialog;
import app.camera.dialog.PhotoEditorDialogFragment;
import app.camera.dialog.VideoEditorDialog;
import app.helper.AppUtils;
import app.model.MediaInfo;
import app.photopicker.VideoPickerFragment;
import app.photopicker.dialog.PhotoPickerDialog;
import app.ui.permission.PermissionCallback;
import com.pelvitec.selfievideorecorder.MainActivity;
import com.pelvitec.selfievideorecorder.R;

/**
 * The main menu's item listener. The native-ad header sits above the four entries, so the entry is
 * the position minus the header count; the header itself opens nothing. Each entry asks for its
 * permissions first, then opens its dialog once, and counts as an action for the interstitial.
 */
public final class DrawerItemListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;

    public DrawerItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With one header, a tap on position 1 gives entry 0, the video recorder, and a tap on the
        // header at position 0 gives -1.
        final int entry = position - activity.menuList.getHeaderViewsCount();
        // Kept as a final local so the permission callbacks below can use it after the tap handler
        // has returned.
        final FragmentManager fm = activity.getSupportFragmentManager();
        switch (entry) {
            case 0:
                // Video recorder: camera and microphone
                AppUtils.checkPermissions(activity, fm, true, activity.recordPermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        // The recorder flow opens the camera in video mode; case 1 does the same
                        // with false for photo mode.
                        openCamera(fm, true);
                    }
                });
                break;
            case 1:
                // Take photo: camera only
                AppUtils.checkPermissions(activity, fm, true, activity.cameraPermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        openCamera(fm, false);
                    }
                });
                break;
            case 2:
                // Video editor: pick a video, then edit it
                AppUtils.checkPermissions(activity, fm, true, activity.storagePermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        // The tag checked here is the same one the picker is shown under, so both
                        // use the class's simple name.
                        if (AppUtils.canShowDialog(fm, VideoPickerFragment.class.getSimpleName())) {
                            new VideoPickerFragment(new VideoPickerFragment.VideoSelectionListener() {
                                @Override
                                public void onVideoSelected(MediaInfo info) {
                                    if (AppUtils.canShowDialog(fm, VideoEditorDialog.class.getSimpleName())) {
                                        // Opened from inside the picker's callback, so the editor
                                        // appears only after a video is chosen; 95 matches the
                                        // value the camera is given.
                                        new VideoEditorDialog(info, false, AppUtils.getMainEffect(activity), 95,
                                                activity.getString(R.string.menuVideoEditor), null)
                                                .show(fm, VideoEditorDialog.class.getSimpleName());
                                    }
                                }
                            }).show(fm, VideoPickerFragment.class.getSimpleName());
                        }
                        // This call sits outside the picker check, so it runs even when the picker
                        // is not shown.
                        MainActivity.showInterstitialAd(activity);
                    }
                });
                break;
            case 3:
                // Photo editor: pick a photo, then edit it
                AppUtils.checkPermissions(activity, fm, true, activity.storagePermissions, new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean isGranted) {
                        if (AppUtils.canShowDialog(fm, PhotoPickerDialog.class.getSimpleName())) {
                            new PhotoPickerDialog(new PhotoPickerDialog.PhotoSelectListener() {
                                @Override
                                public void onPhotoSelected(CacheEntry photoEntry) {
                                    if (AppUtils.canShowDialog(fm, PhotoEditorDialogFragment.class.getSimpleName())) {
                                        // The editor gets the picked entry's file, and its title
                                        // string differs from the one in the video flow.
                                        new PhotoEditorDialogFragment(photoEntry.file, false, AppUtils.getMainEffect(activity), 95,
                                                activity.getString(R.string.menuPhotoEditor), null)
                                                .show(fm, PhotoEditorDialogFragment.class.getSimpleName());
                                    }
                                }
                            }).show(fm, PhotoPickerDialog.class.getSimpleName());
                        }
                        MainActivity.showInterstitialAd(activity);
                    }
                });
                break;
            default:
                // The native-ad header
                break;
        }
    }

    /**
     * Opens the camera in video or photo mode with the dialog's own defaults: effects on, the saved
     * main effect (-1) and the default intensity.
     */
    public final void openCamera(FragmentManager fm, boolean videoMode) {
        if (AppUtils.canShowDialog(fm, CameraDialog.class.getSimpleName())) {
            new CameraDialog(videoMode, false, -1, 95, null).show(fm, CameraDialog.class.getSimpleName());
        }
        // Runs whether or not the camera dialog was shown.
        MainActivity.showInterstitialAd(activity);
    }
}
