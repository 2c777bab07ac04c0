/*
 * Binds MediaEntry rows into the folder-row layout, choosing each row's icon from the entry's
 * file. Directories get a folder icon chosen by the entry's position field. Every other file gets
 * one icon picked by the adapter-wide mode given at construction. Child views are looked up once
 * per inflated row and kept in a FolderPickerHolder tag, and every getView call rebinds texts,
 * icon, theme background and colors.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import app.res2.LayoutRes;
import app.model.MediaEntry;
import app.helper.AppUtils;

import java.util.ArrayList;

public class FolderPickerAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<MediaEntry> items;
    public Activity activity;
    /**
     * Set once in the constructor and read for each non-directory row, so all files in one list
     * share the same icon.
     */
    public int mode;

    public FolderPickerAdapter(final Activity activity, final ArrayList<MediaEntry> items, final int mode) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Index of the first equal element; for a list of distinct elements this equals position.
        return items.indexOf(items.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FolderPickerHolder holder;
        if (convertView == null) {
            holder = new FolderPickerHolder();
            convertView = inflater.inflate(LayoutRes.item_folder_picker, null);

            holder.layout = convertView.findViewById(ViewIds.layoutParent);

            holder.nullIcon = (ImageView) convertView.findViewById(ViewIds.ivNull);
            holder.fileIcon = (ImageView) convertView.findViewById(ViewIds.ivFileIcon);

            holder.fileName = (TextView) convertView.findViewById(ViewIds.tvFileName);
            holder.fileInfo = (TextView) convertView.findViewById(ViewIds.tvFileInfo);
            holder.fileTime = (TextView) convertView.findViewById(ViewIds.tvFileTime);
            convertView.setTag(holder);
        } else {
            holder = (FolderPickerHolder) convertView.getTag();
        }

        final MediaEntry item = items.get(position);
        // The icon branch reads item.file, so every entry shown here needs a non-null file.
        // Directories use a positive position field for icon_folder and anything else for
        // icon_folder_no_file.
        if (item.file.isDirectory()) {
            holder.fileIcon.setImageResource(item.position > 0 ? R.drawable.icon_folder : R.drawable.icon_folder_no_file);
        } else {
            // mode: 1 image, 2 video, 3 audio, anything else a generic file
            if (mode == 1) {
                holder.fileIcon.setImageResource(R.drawable.icon_image);
            } else if (mode == 2) {
                holder.fileIcon.setImageResource(R.drawable.icon_video);
            } else if (mode == 3) {
                holder.fileIcon.setImageResource(R.drawable.icon_audio);
            } else {
                holder.fileIcon.setImageResource(R.drawable.icon_file);
            }
        }
        holder.fileName.setText(item.title);
        holder.fileInfo.setText(item.subtitle);
        holder.fileTime.setText(item.extra);

        // Background and text colors are reapplied on each bind, so even recycled rows follow the
        // light or dark theme that AppUtils reports now.
        holder.layout.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.list_selector : R.drawable.list_selector_dark);

        // Only the first row hides the nullIcon view.
        holder.nullIcon.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        AppUtils.applyTextColor(activity, holder.fileName);
        AppUtils.applyGrayTextColor(activity, holder.fileInfo);
        AppUtils.applyGrayTextColor(activity, holder.fileTime);

        return convertView;
    }

    public static class FolderPickerHolder {
        public View layout;
        public ImageView nullIcon, fileIcon;
        public TextView fileName, fileInfo, fileTime;
    }
}
