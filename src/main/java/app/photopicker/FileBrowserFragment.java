/*
 * Shows a dialog for walking the folder tree below the media root directory and picking one file,
 * filtered by the mode given to the constructor. onCreateDialog builds the list and header,
 * records the root path and loads that folder. loadFolder checks the folder, shows a blocking
 * loading dialog and starts a LoadFolderTask on a new thread. The task sets currentFolder,
 * rebuilds items and posts PostLoadRunnable to the UI thread, which installs a fresh adapter and
 * restores a remembered scroll position. The listeners in this package read currentFolder, items
 * and scrollPositions and call loadFolder to navigate.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import com.pelvitec.selfievideorecorder.R;
import app.adapter.FolderPickerAdapter;
import app.callback.FileCallback;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.model.MediaEntry;
import app.comparator.FileComparator;
import app.ui.dialog2.LoadingDialog;
import app.ui.util.ViewHelper;
import androidx.fragment.app.DialogFragment;

public class FileBrowserFragment extends DialogFragment {
    /**
     * Rebuilt on every load with the folder being shown at index 0, followed by its kept children.
     * The list listeners index into it by position.
     */
    public ArrayList<MediaEntry> items;
    public FolderPickerAdapter adapter;

    public ListView listView;

    public FileCallback callback;

    /**
     * Chooses the file test applied in LoadFolderTask.run. Folders skip that test, so only the
     * hidden-file setting can drop a folder.
     */
    public int mode;

    public Activity activity;
    public Dialog dialog;

    /**
     * Back navigation stops at this path and closes the dialog instead. The entry for this folder
     * is labelled with the root-folder string.
     */
    public String rootPath;

    /**
     * Assigned by LoadFolderTask on its background thread, so it keeps the previous folder until a
     * new load starts running.
     */
    public File currentFolder;

    /**
     * Maps a folder path to the first visible list position. It is saved when a subfolder is
     * opened, applied when that folder is loaded again, and removed on refresh so the list starts
     * at the top.
     */
    public LinkedHashMap<String, Integer> scrollPositions = new LinkedHashMap<String, Integer>();

    public FileBrowserFragment(FileCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    /**
     * A null folder is ignored, so going back past the filesystem root does nothing. A missing or
     * unreadable folder only shows a toast and leaves the current listing in place.
     */
    public final void loadFolder(final File folder) {
        if (folder == null) {
            return;
        }
        if (!folder.exists()) {
            AppUtils.showFileNotFoundToast(activity);
            return;
        }
        if(!folder.canRead()) {
            AppUtils.showLongToast(activity, getString(folder.isFile() ? R.string.unableToAccessFile : R.string.unableToAccessFolder));
            return;
        }

        // listFiles returns null when the path cannot be listed, and that case gets the same
        // not-found toast.
        final File[] files = folder.listFiles();
        if (files != null) {
            // The loading dialog cannot be cancelled, so the browser stays blocked until
            // PostLoadRunnable dismisses it.
            final LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.cancelable = false;
            loadingDialog.show();

            Thread thread = new Thread(new LoadFolderTask(this, folder, files, loadingDialog));
            thread.start();
        } else {
            AppUtils.showFileNotFoundToast(activity);
        }
    }

    @Override
    public void onStart() {
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(R.id.adView));
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(R.layout.dialog_listview);
        // Hardware back behaves like BackButtonListener. Only ACTION_UP acts, so one press moves
        // up one level, and the key is consumed either way.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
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

        listView = (ListView) dialog.findViewById(R.id.lv);

        ViewHelper.initHeaderWithButtons(
                activity,
                dialog.findViewById(R.id.header),
                R.drawable.ic_back,
                new BackButtonListener(this),
                R.drawable.ic_more,
                new MoreMenuListener(this),
                getString(R.string.chooseFile));

        AppUtils.applyBackgroundColor(activity, dialog.findViewById(R.id.layoutParent));

        listView.setOnItemClickListener(new FileItemClickListener(this));
        listView.setOnItemLongClickListener(new FileItemLongClickListener(this));

        // rootPath is set before the first load so the root entry gets its label and back
        // navigation knows where to stop.
        rootPath = MediaUtils.getRootDirectory();
        loadFolder(new File(rootPath));

        return dialog;
    }

    /**
     * Builds the entries for one folder off the UI thread, applying the hidden-file preference and
     * the mode filter, then hands the result to the UI thread.
     */
    public class LoadFolderTask implements Runnable {

        public final FileBrowserFragment owner;
        public final File folder;
        public final File[] files;
        public final LoadingDialog loadingDialog;

        public LoadFolderTask(FileBrowserFragment owner, File folder, File[] files, LoadingDialog loadingDialog) {
            this.owner = owner;
            this.folder = folder;
            this.files = files;
            this.loadingDialog = loadingDialog;
        }

        @Override
        public void run() {
            owner.currentFolder = folder;

            owner.items = new ArrayList<MediaEntry>();

            // The header entry for the folder itself counts every listed child before filtering.
            // It sits at position 0, which both click listeners ignore.
            owner.items.add(new MediaEntry(folder, files.length, folder.getPath().equals(owner.rootPath) ? owner.getString(R.string.rootFolder) : folder.getName(), "", MediaUtils.getFileDate(owner.activity, folder), false));

            // Sorting happens before filtering, so the kept entries appear in FileComparator
            // order.
            Arrays.sort(files, new FileComparator());
            // mode 1 keeps images, 2 video files, 3 audio-only files; other modes keep everything
            for (File f2 : files) {
                // Each branch first drops hidden entries unless the show-hidden-files preference
                // is on. Only regular files are then tested, so a non-hidden folder always gets an
                // entry.
                if (owner.mode == 1) {
                    if (!MediaUtils.isShowHiddenFiles(owner.activity) && f2.isHidden()) {
                        continue;
                    }
                    if (f2.isFile()) {
                        String filePath = f2.getPath();
                        boolean isImage = false;
                        try {
                            final File file = new File(filePath);
                            // only the bounds are decoded to tell whether the file is an image
                            final BitmapFactory.Options options =
                                    new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            options.inInputShareable = true;
                            options.inPurgeable = true;
                            BitmapFactory.decodeFile( file.getPath(), options );
                            // A file counts as an image only when bounds decoding reports a width
                            // above 2. A file the decoder cannot read leaves outWidth at -1, and a
                            // caught exception or OutOfMemoryError leaves isImage false, so the
                            // file is skipped.
                            if (options.outWidth > 2)
                                isImage = true;
                            else
                                isImage = false;
                        }
                        catch ( Exception e ) {
                            e.printStackTrace();
                        }
                        catch ( OutOfMemoryError e ) {
                            e.printStackTrace();
                        }
                        if (isImage) {
                        } else {
                            continue;
                        }
                    }
                } else if (owner.mode == 2) {
                    if (!MediaUtils.isShowHiddenFiles(owner.activity) && f2.isHidden()) {
                        continue;
                    }
                    if (f2.isFile()) {
                        boolean isVideo = false;
                        // A file is kept when its metadata reports a video track. A source that
                        // fails to open throws, the exception is swallowed and the file is
                        // dropped. The retriever is released in finally in every case.
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        try {
                            metaRetriever.setDataSource(owner.activity, Uri.fromFile(f2));

                            String hasVideo = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);

                            isVideo = "yes".equals(hasVideo);
                        } catch (Exception ex) {
                        } finally {
                            MediaUtils.releaseRetriever(metaRetriever);
                        }

                        if (isVideo) {
                        } else {
                            continue;
                        }
                    }
                } else if (owner.mode == 3) {
                    if (!MediaUtils.isShowHiddenFiles(owner.activity) && f2.isHidden()) {
                        continue;
                    }
                    if (f2.isFile()) {
                        boolean isAudio = false;
                        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                        try {
                            metaRetriever.setDataSource(owner.activity, Uri.fromFile(f2));

                            String hasVideo = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                            String hasAudio = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

                            // Audio-only means the has-audio value is "yes" and the has-video
                            // value is not. A file with both tracks is dropped, as is one whose
                            // metadata cannot be read.
                            if ("yes".equals(hasVideo) || !"yes".equals(hasAudio)) {
                            } else {
                                isAudio = true;
                            }
                        } catch (Exception ex) {

                        } finally {
                            MediaUtils.releaseRetriever(metaRetriever);
                        }

                        if (isAudio) {
                        } else {
                            continue;
                        }
                    }
                } else {
                    if (!MediaUtils.isShowHiddenFiles(owner.activity) && f2.isHidden()) {
                        continue;
                    }
                }

                // More than one child uses the plural string and one or zero the singular. For
                // example, 3 children give the sItems text with "3", and 1 child gives sItem with
                // "1".
                if (f2.isDirectory()) {
                    File[] files2 = f2.listFiles();
                    if (files2 != null) {
                        int size = files2.length;
                        owner.items.add(new MediaEntry(f2, size, f2.getName(), String.format(owner.getString(size > 1 ? R.string.sItems : R.string.sItem), "" + size), MediaUtils.getFileDate(owner.activity, f2), false));
                    } else {
                        // A subfolder that cannot be listed is still shown, with zero children.
                        int size = 0;
                        owner.items.add(new MediaEntry(f2, 0, f2.getName(), String.format(owner.getString(R.string.sItem), size + ""), MediaUtils.getFileDate(owner.activity, f2), false));
                    }
                } else {
                    // Plain files store 0 as their count and show their formatted size instead.
                    owner.items.add(new MediaEntry(f2, 0, f2.getName(), MediaUtils.getFileSize(f2), MediaUtils.getFileDate(owner.activity, f2), false));
                }
            }

            // The adapter and list view must be changed on the UI thread, so the last step is
            // posted there.
            owner.activity.runOnUiThread(new PostLoadRunnable(this));
        }

        public class PostLoadRunnable implements Runnable {

            public final LoadFolderTask task;

            public PostLoadRunnable(LoadFolderTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                task.loadingDialog.dismiss();

                task.owner.adapter = new FolderPickerAdapter(task.owner.activity, task.owner.items, task.owner.mode);
                task.owner.listView.setAdapter(task.owner.adapter);

                // A position exists only if this folder was left by opening a subfolder and not
                // refreshed since; otherwise the new adapter shows the top of the list.
                if (task.owner.scrollPositions.containsKey(task.folder.getPath())) {
                    int scrollPosition = task.owner.scrollPositions.get(task.folder.getPath());
                    task.owner.listView.setSelection(scrollPosition);
                }
            }

        }

    }

}
