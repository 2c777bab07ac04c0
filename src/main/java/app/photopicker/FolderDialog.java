/*
 * Shows a folder browser in a dialog that starts at the root directory from MediaUtils and hands
 * the chosen folder to a FileCallback. loadFolder rebuilds the list for one directory, with row 0
 * for the folder itself followed by its visible subdirectories. The back key, the up button, row
 * taps and the overflow menu all navigate by calling loadFolder again, which keeps currentFolder,
 * items and adapter in step. scrollPositions maps a folder path to its first visible row, so
 * returning to a folder can restore where the list was.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import app.adapter.FolderAdapter;
import androidx.fragment.app.DialogFragment;
import app.callback.FileCallback;
import app.comparator.FileComparator;
import app.helper.AppUtils;
import app.model.MediaEntry;
import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.ui.util.ViewHelper;
import app.media.MediaUtils;

public class FolderDialog extends DialogFragment {

    public Activity activity;
    public Dialog dialog;

    public String rootPath;
    public ListView listView;
    public File currentFolder;
    public FolderAdapter adapter;
    public ArrayList<MediaEntry> items;
    public FileCallback listener;
    /**
     * Keyed by folder path; ItemClickListener writes it before opening a subfolder, and the
     * refresh and new-folder actions clear the entry for the current folder.
     */
    public LinkedHashMap<String, Integer> scrollPositions = new LinkedHashMap<>();


    public FolderDialog(FileCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // dialog is assigned in onCreateDialog, which DialogFragment calls before onStart, so this
        // lookup finds the inflated layout.
        AdView adView = (AdView) dialog.findViewById(ViewIds.adView);
        AppUtils.loadBannerAd(activity, adView);
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutRes.dialog_listview);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP keeps one back press from acting twice, once for its
                // down event and once for its up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // At the root the dialog closes; anywhere deeper the back key climbs one
                    // level, the same as UpButtonListener.
                    if (currentFolder.getPath().equals(rootPath)) {
                        dismiss();
                    } else {
                        loadFolder(currentFolder.getParentFile());
                    }
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        listView = (ListView) dialog.findViewById(ViewIds.lv);

        View header = dialog.findViewById(ViewIds.header);
        ViewHelper.initHeaderWithButtons(
                activity, header,
                R.drawable.ic_back, new UpButtonListener(this),
                R.drawable.ic_more, new MenuClickListener(this),
                getString(StringRes.chooseFolder)
        );

        View parent = dialog.findViewById(ViewIds.layoutParent);
        AppUtils.applyBackgroundColor(activity, parent);

        listView.setOnItemClickListener(new ItemClickListener(this));

        rootPath = MediaUtils.getRootDirectory();
        loadFolder(new File(rootPath));

        return dialog;
    }

    public final void loadFolder(File folder) {
        // getParentFile returns null at the top of the file system, so climbing past it does
        // nothing.
        if (folder == null) {
            return;
        }

        if (!folder.exists()) {
            AppUtils.showFileNotFoundToast(activity);
            return;
        }

        if (!folder.canRead()) {
            AppUtils.showLongToast(activity, getString(folder.isFile() ? StringRes.unableToAccessFile : StringRes.unableToAccessFolder));
            return;
        }

        // listFiles returns null when the directory cannot be listed; in that case currentFolder
        // and the shown list stay unchanged.
        File[] files = folder.listFiles();
        if (files != null) {
            currentFolder = folder;

            // A fresh list and adapter are built on each load, and the click handlers read
            // owner.items, so row positions match the folder now shown.
            items = new ArrayList<>();
            adapter = new FolderAdapter(activity, items);
            listView.setAdapter(adapter);

            // Row 0 stands for the current folder; its count is files.length, which includes
            // hidden entries and plain files that get no row below.
            items.add(new MediaEntry(
                    folder,
                    files.length,
                    (folder.getPath().equals(rootPath)) ? getString(StringRes.rootFolder) : folder.getName(),
                    "",
                    MediaUtils.getFileDate(activity, folder),
                    false
            ));

            Arrays.sort(files, new FileComparator());
            for (File file : files) {
                // Only entries that are neither hidden nor plain files get a row, so the list
                // shows subdirectories only.
                if (!file.isHidden() && !file.isFile()) {
                    File[] children = file.listFiles();
                    MediaEntry item;
                    if (children != null) {
                        int numOfChild = children.length;
                        // The plural text is used only above one child: 1 child gives the singular
                        // string filled with "1", 5 children give the plural string filled with
                        // "5".
                        item = new MediaEntry(
                                file,
                                numOfChild,
                                file.getName(),
                                String.format(getString((numOfChild > 1) ? StringRes.sItems : StringRes.sItem), numOfChild + ""),
                                MediaUtils.getFileDate(activity, file),
                                false
                        );
                    } else {
                        // A subdirectory that cannot be listed is shown with 0 children and the
                        // singular text.
                        item = new MediaEntry(
                                file,
                                0,
                                file.getName(),
                                String.format(getString(StringRes.sItem), 0 + ""),
                                MediaUtils.getFileDate(activity, file),
                                false
                        );
                    }
                    items.add(item);
                }
            }

            adapter.notifyDataSetChanged();

            // Restores the offset saved for this path; without a saved entry the new adapter
            // starts at the top.
            if (scrollPositions.containsKey(folder.getPath())) {
                int scrollPosition = scrollPositions.get(folder.getPath());
                listView.setSelection(scrollPosition);
            }
        } else {
            AppUtils.showFileNotFoundToast(activity);
        }
    }

}
