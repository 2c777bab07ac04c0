/*
 * Offers a popup for a long-pressed file in the file browser: select it, open it in another app,
 * choose a content type to open it as, or view its info. Folders and the header entry at position
 * 0 get no menu, and the press is not consumed. A clicked item is identified by comparing its
 * title with the same string resources that created the menu.
 */
package app.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.os.StrictMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import java.io.File;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.ui.dialog2.ActionSheet;

public class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public FileItemLongClickListener(FileBrowserFragment owner) {
        this.owner = owner;
    }

    public final FileBrowserFragment owner;

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, final long arg3) {
        if (position != 0) {
            final File selected = owner.items.get(position).file;
            if (selected.isDirectory()) {
                // skip
            } else {
                final PopupMenu menu = new PopupMenu(owner.activity, v);
                menu.getMenu().add(owner.getString(R.string.select));
                menu.getMenu().add(owner.getString(R.string.open));
                menu.getMenu().add(owner.getString(R.string.openWith));
                menu.getMenu().add(owner.getString(R.string.info));

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getTitle().equals(owner.getString(R.string.select))) {
                            owner.callback.onFileSelected(selected);
                            owner.dismiss();
                        } else if (item.getTitle().equals(owner.getString(R.string.open))) {
                            final File file = selected;
                            final Activity activity = owner.activity;
                            try {
                                if (android.os.Build.VERSION.SDK_INT >= 24) { // allow passing a file:// URI to other apps
                                    try {
                                        // Invoked by reflection. If the lookup or call fails, the
                                        // error is only printed and the open still proceeds; a
                                        // rejected file URI then ends in the toast below.
                                        StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                // The MIME type from MediaUtils lets the system offer apps that
                                // handle this kind of file.
                                intent.setDataAndType(Uri.fromFile(file), MediaUtils.getMimeType(file));
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException | FileUriExposedException anf) {
                                anf.printStackTrace();
                                AppUtils.showShortToast(activity, activity.getString(R.string.cannotOpenFile));
                            }
                        } else if (item.getTitle().equals(owner.getString(R.string.openWith))) {
                            final File file = selected;
                            final Activity activity = owner.activity;
                            final ActionSheet sheet = new ActionSheet(activity);
                            sheet.addMessage(activity.getString(R.string.openWith));
                            // Each entry pairs a label from the openFileWith array with a MIME
                            // type, letting the user open the file as text, image, audio, video or
                            // an installable package. The array needs at least five entries.
                            AppUtils.addActionSheetItem(activity, sheet, activity.getResources().getStringArray(R.array.openFileWith)[0], file, "text/*");
                            AppUtils.addActionSheetItem(activity, sheet, activity.getResources().getStringArray(R.array.openFileWith)[1], file, "image/*");
                            AppUtils.addActionSheetItem(activity, sheet, activity.getResources().getStringArray(R.array.openFileWith)[2], file, "audio/*");
                            AppUtils.addActionSheetItem(activity, sheet, activity.getResources().getStringArray(R.array.openFileWith)[3], file, "video/*");
                            AppUtils.addActionSheetItem(activity, sheet, activity.getResources().getStringArray(R.array.openFileWith)[4], file, "application/vnd.android.package-archive");
                            sheet.show();
                        } else if (item.getTitle().equals(owner.getString(R.string.info))) {
                            AppUtils.showFileInfoDialog(owner.activity, selected);
                        }
                        // Every click counts as handled, including a title that matches no branch.
                        return true;
                    }
                });

                menu.show();
                // The menu consumes the long press, so lifting the finger does not also pick the file.
                return true;
            }
        }
        // Folders and the header entry reach here, so the list treats their long press as not
        // consumed.
        return false;
    }
}
