/*
 * Shows the media files of a single folder in a staggered three-column grid with multi-selection
 * and deletion. onCreateDialog lists the folder once, keeping files whose MIME type starts with
 * image, video or audio. Selection lives in each MediaFlags entry's selected flag; updateActionBar
 * recounts it into selectedCount and switches the header between browse mode and selection mode.
 * Clearing or deleting selections ends with updateActionBar so the header matches the list.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.desasdk.views.staggeredgridview.StaggeredGridView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.MediaGridAdapter;
import androidx.fragment.app.DialogFragment;
import app.comparator.FileComparator;
import app.helper.AppUtils;
import app.model.MediaFlags;
import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import app.ui.DimenRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.ui.util.ViewHelper;
import android.text.TextUtils;
import app.media.MediaUtils;

public class MediaGridDialog extends DialogFragment {

    public Activity activity;
    public Dialog dialog;

    public ImageView btnLeft, btnRight;
    public TextView titleView;
    public StaggeredGridView gridView;
    public MediaGridAdapter adapter;
    public ArrayList<MediaFlags> items;
    public GridCallback callback;

    public boolean showHidden = false;
    /**
     * Valid only after updateActionBar has run; BackClickListener reads it to choose between
     * closing the dialog and clearing the selection.
     */
    public int selectedCount = 0;
    /**
     * When left empty, onCreateDialog falls back to the saved location from AppUtils; assigning it
     * before the dialog is shown browses a different folder.
     */
    public String rootPath = "";


    public interface GridCallback {
    }

    /**
     * Opens the slide browser at the given index over the same items list; canShowDialog is
     * checked with the same tag that show then uses.
     */
    public static void showPreview(MediaGridDialog gridDialog, int position) {
        if (AppUtils.canShowDialog(gridDialog.getFragmentManager(), SlidePhotoBrowserDialog.class.getSimpleName())) {
            new SlidePhotoBrowserDialog(gridDialog.items, position, new WindowCallbackHolder(gridDialog))
                    .show(gridDialog.getFragmentManager(), SlidePhotoBrowserDialog.class.getSimpleName());
        }
    }

    public static void deleteSelected(MediaGridDialog gridDialog) {
        gridDialog.removeSelectedItems();
    }

    @Override
    public void onStart() {
        AdView adView = (AdView) dialog.findViewById(ViewIds.adView);
        AppUtils.loadBannerAd(activity, adView);
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutRes.dialog_gridview);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // A back-key release is routed through the left header button's click, so the key
                // and the button take the same path.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    btnLeft.performClick();
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        btnLeft = (ImageView) dialog.findViewById(ViewIds.ivLeft);
        btnRight = (ImageView) dialog.findViewById(ViewIds.ivRight);
        titleView = (TextView) dialog.findViewById(ViewIds.tvTitle);
        ViewHelper.initHeaderWithButtons(
                activity, dialog.findViewById(ViewIds.header),
                R.drawable.ic_back, new BackClickListener(this),
                R.drawable.ic_more, new ActionMenuClickListener(this),
                getString(StringRes.library)
        );

        gridView = (StaggeredGridView) dialog.findViewById(ViewIds.gv);
        gridView.setEmptyView(dialog.findViewById(ViewIds.empty));
        View parent = dialog.findViewById(ViewIds.layoutParent);
        AppUtils.applyBackgroundColor(activity, parent);
        ImageView ivEmpty = (ImageView) dialog.findViewById(ViewIds.ivEmpty);
        AppUtils.applyGrayTint(activity, ivEmpty);
        TextView tvEmpty = (TextView) dialog.findViewById(ViewIds.tvEmpty);
        AppUtils.applyGrayTextColor(activity, tvEmpty);

        items = new ArrayList<>();
        // Cell width for three columns with four paddings around and between them: on a 1080 px
        // screen with 16 px padding, (1080 - 64) / 3 = 338 px.
        int caliber = (AppUtils.getScreenWidth(activity) - getResources().getDimensionPixelSize(DimenRes.paddingNormal) * 4) / 3;
        adapter = new MediaGridAdapter(activity, items, caliber);
        gridView.setAdapter(adapter);
        gridView.setEmptyView(dialog.findViewById(ViewIds.empty));

        if (TextUtils.isEmpty(rootPath)) {
            rootPath = AppUtils.getSavedLocation(activity);
        }
        File folder = new File(rootPath);
        if (folder.exists()) {
            File[] files = folder.listFiles();
            // An empty or unlistable folder leaves items empty, so the grid shows the empty view
            // set above.
            if (files != null && files.length > 0) {
                Arrays.sort(files, new FileComparator());
                for (File file : files) {
                    if (!file.isDirectory()) {
                        // A file whose MIME type is null or empty is skipped; otherwise the type
                        // must start with image, video or audio.
                        if (
                                (!TextUtils.isEmpty(MediaUtils.getMimeType(file)) && MediaUtils.getMimeType(file).startsWith("image")) ||
                                        (!TextUtils.isEmpty(MediaUtils.getMimeType(file)) && MediaUtils.getMimeType(file).startsWith("video")) ||
                                        (!TextUtils.isEmpty(MediaUtils.getMimeType(file)) && MediaUtils.getMimeType(file).startsWith("audio"))
                                ) {
                            // Inserting at index 0 reverses the FileComparator order, so the last
                            // sorted file becomes the first cell; the third argument comes from
                            // the showFileInfo preference, with showHidden as the default when it
                            // is unset.
                            items.add(0, new MediaFlags(
                                    file, false, AppUtils.getPrefBoolean(activity, "showFileInfo", showHidden)
                            ));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        gridView.setOnItemClickListener(new GridItemClickListener(this));
        gridView.setOnItemLongClickListener(new GridItemLongClickListener(this));

        return dialog;
    }

    public final void updateActionBar() {
        // The count is rebuilt from scratch each time rather than adjusted, so it reflects
        // whatever flags the items carry now.
        selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                selectedCount++;
            }
        }

        if (selectedCount > 0) {
            btnLeft.setImageResource(R.drawable.ic_cancel);
            btnRight.setImageResource(R.drawable.ic_trash);
            // With 3 items selected, the title is the sSelected format filled with "3".
            titleView.setText(String.format(getString(StringRes.sSelected), selectedCount + ""));
        } else {
            btnLeft.setImageResource(R.drawable.ic_back);
            btnRight.setImageResource(R.drawable.ic_more);
            titleView.setText(getString(StringRes.library));
        }
    }

    public final void removeSelectedItems() {
        for (int i = 0; i < items.size(); i++) {
            final MediaFlags item = items.get(i);
            if (item.selected) {
                // Removing an item shifts later indices, so after one removal the method calls
                // itself to restart from index 0 and then breaks out of this loop; the recursion
                // depth equals the number of selected items.
                items.remove(item);
                adapter.notifyDataSetChanged();

                // Deletion and the media scan run on a separate thread for each item, and the item
                // has already left the grid before its file is deleted.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.deleteRecursively(item.file);
                        AppUtils.scanFileWithMediaScanner(activity, item.file);
                    }
                }).start();

                removeSelectedItems();
                break;
            }
        }

        // Runs at the end of every recursion level, leaving the header in browse mode once no item
        // is selected.
        updateActionBar();
    }

}
