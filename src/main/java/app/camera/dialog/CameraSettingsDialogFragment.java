/*
 * Shows a list dialog of three camera settings for a live Camera: white balance, camera sound and
 * double tap. onCreateDialog builds the dialog, fills settingItems in a fixed order and sends row
 * taps to WhiteBalanceItemClickListener. That listener branches on list position, so the order set
 * here and the positions it checks must agree. Choosing white balance opens an ActionSheet that
 * lists only the modes the camera reports as supported. A pick is saved for the front or back
 * camera, applied to the camera, and written into the first row as a fresh label from
 * getWhiteBalanceLabel. The activity, adapter and item list are public fields that the listeners
 * read.
 */
package app.camera.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SettingsAdapter;
import com.pelvitec.selfievideorecorder.R;
import app.res.LayoutIds;
import app.helper.AppUtils;
import app.res.ViewIds;
import app.camera.model.ChoiceItem;
import app.model.notice.Notice;
import app.ui.util.ViewHelper;
import app.ui.dialog2.ActionSheet;

public class CameraSettingsDialogFragment extends DialogFragment {
    /**
     * Camera whose parameters the white balance sheet reads and writes; the click listener checks
     * it for null before changing shutter sound.
     */
    public Camera camera;

    //Back-end
    public Activity activity;
    public Dialog dialog;
    public ListView listView;

    //Components
    public ArrayList<Notice> settingItems;
    public SettingsAdapter settingsAdapter;

    public CameraSettingsDialogFragment(Camera camera) {
        this.camera = camera;
    }

    /**
     * Loads the banner into the dialog's ad view on each resume. It uses dialog and activity,
     * which are set in onCreateDialog, so it depends on that having run first.
     */
    @Override
    public void onResume() {
        //Load ad
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(ViewIds.adView));
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cached here and used by every later step, including the listeners that read
        // owner.activity.
        activity = getActivity();

        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutIds.dialog_listview);
        dialog.show();

        //Preview
        listView = (ListView) dialog.findViewById(ViewIds.lv);

        //Header
        ViewHelper.initHeaderWithTitle(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_back, new DismissClickListener(this), getString(R.string.cameraSettings));

        //Background
        AppUtils.applyBackgroundColor(activity, (View) dialog.findViewById(ViewIds.layoutParent));

        //Set items
        settingItems = new ArrayList<Notice>();
        // Row 0 shows the stored white balance as a readable string; after a pick in the sheet,
        // this row's label field is overwritten with a fresh label.
        settingItems.add(new Notice(R.drawable.ic_brightness, getString(R.string.whiteBalance), getWhiteBalanceLabel(), false, false, false, false));
        // Rows 1 and 2 are toggles whose last argument is the current on/off state read from
        // preferences.
        settingItems.add(new Notice(R.drawable.ic_volume, getString(R.string.setCameraSound), getString(R.string.setCameraSoundInfo), false, false, true, AppUtils.isCameraAudioEnabled(activity)));
        settingItems.add(new Notice(R.drawable.ic_touch, getString(R.string.setDoubleTap), getString(R.string.setDoubleTapInfo), false, false, true, AppUtils.isDoubleTapEnabled(activity)));

        //Preview adapter
        settingsAdapter = new SettingsAdapter(activity, settingItems);
        listView.setAdapter(settingsAdapter);
        // Clicks are routed by position, so adding a row above these would shift which action each
        // row triggers.
        listView.setOnItemClickListener(new WhiteBalanceItemClickListener(this));

        return dialog;
    }

    /**
     * Maps the stored white balance value for the current camera to a display string. Both
     * fluorescent variants share one label, and any value not listed, including auto, shows as
     * Auto; for example "shade" gives the Shade string.
     */
    public final String getWhiteBalanceLabel() {
        String label = AppUtils.getWhiteBalance(activity);
        String result;
        switch (label) {
            case Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT:
                result = activity.getString(R.string.whiteBalanceCloudyDaylight);
                break;
            case Camera.Parameters.WHITE_BALANCE_DAYLIGHT:
                result = activity.getString(R.string.whiteBalanceDaylight);
                break;
            case Camera.Parameters.WHITE_BALANCE_FLUORESCENT:
            case "warm-fluorescent":
                result = activity.getString(R.string.whiteBalanceFluorescent);
                break;
            case Camera.Parameters.WHITE_BALANCE_INCANDESCENT:
                result = activity.getString(R.string.whiteBalanceIncandescent);
                break;
            case Camera.Parameters.WHITE_BALANCE_SHADE:
                result = activity.getString(R.string.whiteBalanceShade);
                break;
            case Camera.Parameters.WHITE_BALANCE_TWILIGHT:
                result = activity.getString(R.string.whiteBalanceTwilight);
                break;
            default:
                result = activity.getString(R.string.whiteBalanceAuto);
                break;
        }
        return result;
    }

    /**
     * Builds an action sheet with one button for each known mode that the camera reports as
     * supported. The Parameters object is fetched once here and reused by every button's click
     * handler.
     */
    public final void showWhiteBalanceDialog(final Activity activity) {
        ActionSheet dialog = new ActionSheet(activity);
        String timerLabel = activity.getString(R.string.whiteBalance);
        dialog.addMessage(timerLabel);
        final Camera.Parameters parameters = camera.getParameters();
        // A null or empty list from the camera leaves the sheet with only its title message.
        List<String> options = parameters.getSupportedWhiteBalance();

        if (options != null) {
            if (options.size() > 0) {
                // Candidates are tried in this order, so buttons appear in it; warm-fluorescent
                // reuses the fluorescent label.
                final ArrayList<ChoiceItem> allWB = new ArrayList<ChoiceItem>();
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceAuto), Camera.Parameters.WHITE_BALANCE_AUTO));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceCloudyDaylight), Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceDaylight), Camera.Parameters.WHITE_BALANCE_DAYLIGHT));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceFluorescent), Camera.Parameters.WHITE_BALANCE_FLUORESCENT));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceIncandescent), Camera.Parameters.WHITE_BALANCE_INCANDESCENT));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceShade), Camera.Parameters.WHITE_BALANCE_SHADE));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceTwilight), Camera.Parameters.WHITE_BALANCE_TWILIGHT));
                allWB.add(new ChoiceItem(activity.getString(R.string.whiteBalanceFluorescent), "warm-fluorescent"));

                for (final ChoiceItem item : allWB) {
                    if (options.contains(item.value)) {
                        // The final boolean given to addButton is false only for the option that
                        // equals the stored value.
                        dialog.addButton(item.label, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //Save the selected setting
                                AppUtils.savePrefString(activity, AppUtils.isBackCamera(activity) ? "whiteBalanceCameraBack" : "whiteBalanceCameraFront", item.value);
                                //Change it now

                                String currentWB = parameters.getWhiteBalance();
                                // The saved value is reread through AppUtils rather than taken
                                // from item.value, and that reread value is what gets applied.
                                String savedWB = AppUtils.getWhiteBalance(activity);
                                //If different
                                if (currentWB != null && !currentWB.equals(savedWB)) {
                                    // The camera is updated only when its current mode is non-null
                                    // and differs from the saved mode, and the saved mode is still
                                    // supported; picking the active mode leaves the camera and the
                                    // list unchanged.
                                    if (isInList(savedWB, parameters.getSupportedWhiteBalance())) {
                                        parameters.setWhiteBalance(savedWB);
                                        camera.setParameters(parameters);
                                        // Row 0 is refreshed in place and the adapter is notified,
                                        // so the list shows the new label without being rebuilt.
                                        settingItems.get(0).label = getWhiteBalanceLabel();
                                        settingsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }, !item.value.equals(AppUtils.getWhiteBalance(activity)));
                    }
                }
            }
        }
        dialog.show();
    }

    /**
     * Returns false for a null list; otherwise membership uses indexOf, which compares with
     * equals.
     */
    public final boolean isInList(String item, List<String> list) {
        if (list == null) {
            return false;
        }
        int index = list.indexOf(item);
        return index >= 0;
    }
}
