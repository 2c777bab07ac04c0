/*
 * Routes taps in the camera settings list by position: row 0 opens the white balance sheet, row 1
 * toggles camera sound and row 2 toggles double tap. Any other position does nothing.
 */
package app.camera.dialog;

import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;

import app.model.notice.Notice;
import app.helper.AppUtils;

public class WhiteBalanceItemClickListener implements AdapterView.OnItemClickListener {

    public final CameraSettingsDialogFragment owner;

    public WhiteBalanceItemClickListener(CameraSettingsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                owner.showWhiteBalanceDialog(owner.activity);
                break;
            case 1:
                Notice noticeItem1 = owner.settingItems.get(position);
                // The new state is derived from the stored one before saving. For example, if
                // sound is on, highlighted becomes false, false is saved, and the shutter is then
                // set from the newly saved value.
                noticeItem1.highlighted = !AppUtils.isCameraAudioEnabled(owner.activity);
                owner.settingsAdapter.notifyDataSetChanged();
                AppUtils.savePrefBoolean(owner.activity, "isEnableCameraAudio", !AppUtils.isCameraAudioEnabled(owner.activity));
                Camera.CameraInfo info = new Camera.CameraInfo();
                // Shutter sound is changed only when the current camera reports that it can be
                // disabled and a camera was supplied.
                Camera.getCameraInfo(AppUtils.getCameraId(owner.activity), info);
                if (info.canDisableShutterSound && owner.camera != null) {
                    owner.camera.enableShutterSound(AppUtils.isCameraAudioEnabled(owner.activity));
                }
                break;
            case 2:
                Notice noticeItem2 = owner.settingItems.get(position);
                // Same toggle pattern as row 1, without touching the camera.
                noticeItem2.highlighted = !AppUtils.isDoubleTapEnabled(owner.activity);
                owner.settingsAdapter.notifyDataSetChanged();
                AppUtils.savePrefBoolean(owner.activity, "isEnableDoubleTap", !AppUtils.isDoubleTapEnabled(owner.activity));
                break;
        }
    }
}
