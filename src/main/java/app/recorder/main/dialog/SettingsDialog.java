/*
 * Builds a dialog that lists a single settings row through SettingsAdapter and lets the user
 * change it. onCreateDialog creates and fills the dialog and keeps it in a field, and onResume
 * later reads that field to load the banner ad, so the two must run in that order, as the fragment
 * lifecycle does. The row's label holds the chosen path; after a pick the preference is written,
 * the label is updated in place and the adapter redraws.
 */
package app.recorder.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import app.adapter.SettingsAdapter;
import app.callback.FileCallback;
import app.helper.AppUtils;
import app.model.notice.Notice;
import app.photopicker.FolderDialog;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.res2.StringRes;
import app.ui.util.ViewHelper;
import com.pelvitec.selfievideorecorder.R;

/**
 * The app's settings: one row, the folder new videos and photos are saved in. A tap opens the
 * folder chooser, and the chosen folder is saved as "savedLocation" and shown in the row.
 */
public class SettingsDialog extends DialogFragment {

    //Back-end
    public Activity activity;
    public Dialog dialog;
    public ListView listView;

    //Components
    public ArrayList<Notice> settingItems;
    public SettingsAdapter settingsAdapter;

    @Override
    public void onResume() {
        //Load ad
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(ViewIds.adView));
        // The banner is loaded before the superclass resume, on every resume and not only the
        // first.
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set here and used later by the row setup, the click handler and onResume.
        activity = getActivity();

        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutIds.dialog_listview);
        dialog.show();

        listView = (ListView) dialog.findViewById(ViewIds.lv);

        //Header
        ViewHelper.initHeaderWithTitle(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }, getString(StringRes.settings));

        //Background
        AppUtils.applyBackgroundColor(activity, (View) dialog.findViewById(ViewIds.layoutParent));

        //Set items
        settingItems = new ArrayList<Notice>();
        settingItems.add(new Notice(R.drawable.ic_folder, getString(StringRes.savedLocation), AppUtils.getSavedLocation(activity), false, false, false, false));

        settingsAdapter = new SettingsAdapter(activity, settingItems);
        listView.setAdapter(settingsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any position opens the chooser, as the list holds only the folder row.
                if (AppUtils.canShowDialog(getFragmentManager(), FolderDialog.class.getSimpleName())) {
                    new FolderDialog(new FileCallback() {
                        @Override
                        public void onFileSelected(File file) {
                            AppUtils.savePrefString(activity, "savedLocation", file.getPath());
                            // The row is edited in the same list the adapter holds, so
                            // notifyDataSetChanged is enough to show the new path.
                            settingItems.get(0).label = file.getPath();
                            settingsAdapter.notifyDataSetChanged();
                        }
                    }).show(getFragmentManager(), FolderDialog.class.getSimpleName());
                }
            }
        });

        return dialog;
    }
}
