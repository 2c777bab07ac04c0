/*
 * Binds a list of MediaEntry rows into the shared folder-row layout for an AdapterView. getView
 * inflates each row once, keeps its child views in a FolderHolder stored as the view tag, and on
 * every call rebinds the icon, three texts, background and text colors. Those values come from the
 * entry at that position and from the activity's current theme.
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

public class FolderAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<MediaEntry> items;
    public Activity activity;

    public FolderAdapter(final Activity activity, final ArrayList<MediaEntry> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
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
        // Returns the index of the first element equal to the one at position, so it matches
        // position unless an earlier element is equal; e.g. with entries [a, b, a], position 2
        // yields id 0. Each call also scans the list, so its cost grows with the list's size.
        return items.indexOf(items.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FolderHolder holder;
        // A recycled row already carries its FolderHolder as a tag, so only a freshly inflated row
        // pays for the findViewById lookups.
        if (convertView == null) {
            holder = new FolderHolder();
            convertView = inflater.inflate(LayoutRes.item_folder_picker, null);

            holder.layout = convertView.findViewById(ViewIds.layoutParent);

            holder.nullIcon = (ImageView) convertView.findViewById(ViewIds.ivNull);
            holder.fileIcon = (ImageView) convertView.findViewById(ViewIds.ivFileIcon);

            holder.fileName = (TextView) convertView.findViewById(ViewIds.tvFileName);
            holder.fileInfo = (TextView) convertView.findViewById(ViewIds.tvFileInfo);
            holder.fileTime = (TextView) convertView.findViewById(ViewIds.tvFileTime);
            convertView.setTag(holder);
        } else {
            holder = (FolderHolder) convertView.getTag();
        }

        final MediaEntry item = items.get(position);
        // A positive position field picks the plain folder icon, and zero or negative picks the
        // empty one; e.g. 3 gives icon_folder, 0 gives icon_folder_no_file.
        holder.fileIcon.setImageResource(item.position > 0 ? R.drawable.icon_folder : R.drawable.icon_folder_no_file);
        holder.fileName.setText(item.title);
        holder.fileInfo.setText(item.subtitle);
        holder.fileTime.setText(item.extra);

        holder.layout.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.list_selector : R.drawable.list_selector_dark);

        // Row 0 hides this icon and every later row shows it. It is set on each bind so a recycled
        // row never keeps the state of its previous position.
        holder.nullIcon.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        AppUtils.applyTextColor(activity, holder.fileName);
        AppUtils.applyGrayTextColor(activity, holder.fileInfo);
        AppUtils.applyGrayTextColor(activity, holder.fileTime);

        return convertView;
    }

    public static class FolderHolder {
        public View layout;
        public ImageView nullIcon, fileIcon;
        public TextView fileName, fileInfo, fileTime;
    }
}
