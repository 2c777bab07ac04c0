/*
 * Supplies an adapter view with one tile per CacheIndex folder, showing a cover thumbnail, the
 * directory name and an entry count. getView inflates a tile only when no recycled view is passed,
 * caches its child views in a FolderViewHolder stored as the view's tag, then rebinds content and
 * theme styling on every call so a recycled tile never keeps another folder's data. Item ids are
 * plain positions.
 */
package photopicker.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvitec.selfievideorecorder.R;
import app.cache.model.CacheIndex;
import app.helper.AppUtils;
import app.media.MediaUtils;


import java.util.List;

public class FolderGridAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<CacheIndex> folders;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FolderViewHolder holder;
        // A null view means nothing to recycle; otherwise the holder set with setTag on first
        // inflation is read back, so every recycled view must have come from this adapter.
        if (view == null) {
            holder = new FolderViewHolder();
            view = inflater.inflate(R.layout.photo_picker_item_folder, null);
            holder.layoutParent = (View) view.findViewById(R.id.layoutParent);
            holder.cover = (ImageView) view.findViewById(R.id.iv);
            holder.checkIcon = (ImageView) view.findViewById(R.id.ivRight);
            holder.title = (TextView) view.findViewById(R.id.tvTitle);
            holder.count = (TextView) view.findViewById(R.id.tvCount);
            view.setTag(holder);
        } else {
            holder = (FolderViewHolder) view.getTag();
        }

        CacheIndex folder = folders.get(position);
        // The folder's version, turned into a string, is passed along with the cache name to the
        // thumbnail loader.
        MediaUtils.loadImageThumbnail(activity, folder.version + "", folder.cacheName, holder.cover);
        holder.title.setText(folder.directory);
        // The plural string is used only for more than one entry, so 0 and 1 both get the singular
        // form; for example, 3 entries formats sItems with 3.
        holder.count.setText(String.format(activity.getString(folders.get(position).entries.size() > 1 ? R.string.sItems : R.string.sItem), folders.get(position).entries.size()));

        // Background, text colors and tint are set on every bind rather than only at inflation.
        holder.layoutParent.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.list_selector : R.drawable.list_selector_dark);
        AppUtils.applyTextColor(activity, holder.title);
        AppUtils.applyGrayTextColor(activity, holder.count);
        AppUtils.applyBorderTint(activity, holder.checkIcon);

        return view;
    }

    public static class FolderViewHolder {
        public View layoutParent;
        public ImageView cover;
        public TextView title, count;
        public ImageView checkIcon;
    }

    public FolderGridAdapter(Activity activity, List<CacheIndex> folders) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with a folder if the list changes.
        return i;
    }
}
