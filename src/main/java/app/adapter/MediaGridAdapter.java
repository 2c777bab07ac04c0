/*
 * Shows a grid of media cells built from MediaFlags. Each cell has a square thumbnail of side
 * thumbSize, an optional info overlay, a play badge and a selection overlay. getView reuses cells
 * through a MediaGridHolder tag and resizes the three square views. It then picks a thumbnail
 * loader from the MIME type of item.file and sets overlay visibility from the item's visible and
 * selected flags.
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
import app.res2.LayoutRes;
import app.model.MediaFlags;
import app.media.MediaUtils;

import java.util.List;

public class MediaGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<MediaFlags> items;
    public Activity activity;
    /**
     * Side length in pixels, applied to both width and height of the image, info layout and
     * selection overlay in each cell.
     */
    public int thumbSize;

    public MediaGridAdapter(final Activity activity, final List<MediaFlags> items, final int thumbSize) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.thumbSize = thumbSize;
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
        return items.indexOf(items.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MediaGridHolder holder;
        if (convertView == null) {
            holder = new MediaGridHolder();
            convertView = inflater.inflate(LayoutRes.item_library, null);
            holder.image = (ImageView) convertView.findViewById(ViewIds.iv);
            holder.playIcon = (ImageView) convertView.findViewById(ViewIds.ivPlay);
            holder.infoText = (TextView) convertView.findViewById(ViewIds.tvInfo);
            holder.infoText2 = (TextView) convertView.findViewById(ViewIds.tvInfo2);
            holder.selectedView = convertView.findViewById(ViewIds.viewSelected);
            holder.infoLayout = convertView.findViewById(ViewIds.layoutInfo);
            convertView.setTag(holder);
        } else {
            holder = (MediaGridHolder) convertView.getTag();
        }

        // Sizes are written straight into the existing LayoutParams, which does not start a layout
        // pass by itself, so each view calls requestLayout afterwards. Doing this on every bind
        // keeps recycled cells square at the current thumbSize.
        holder.image.getLayoutParams().width = thumbSize;
        holder.image.getLayoutParams().height = thumbSize;
        holder.image.requestLayout();

        holder.infoLayout.getLayoutParams().width = thumbSize;
        holder.infoLayout.getLayoutParams().height = thumbSize;
        holder.infoLayout.requestLayout();

        holder.selectedView.getLayoutParams().width = thumbSize;
        holder.selectedView.getLayoutParams().height = thumbSize;
        holder.selectedView.requestLayout();

        final MediaFlags item = items.get(position);

        // Only a MIME type starting with image, video or audio loads a thumbnail, each keyed by
        // MediaUtils.getThumbnailKey of the file's path; other types load nothing here.
        final String type = MediaUtils.getMimeType(item.file);
        if (type.startsWith("image")) {
            MediaUtils.loadImageThumbnail(activity, MediaUtils.getThumbnailKey(item.file.getPath()), item.file.getPath(), holder.image);
            // Image cells set infoText2 even when the overlay below ends up hidden; video and
            // audio cells set it only when visible is true.
            holder.infoText2.setText(MediaUtils.getInfoText2(item.file));
        } else if (type.startsWith("video")) {
            MediaUtils.loadVideoThumbnail(activity, MediaUtils.getThumbnailKey(item.file.getPath()), item.file.getPath(), holder.image, true);
        } else if (type.startsWith("audio")) {
            MediaUtils.loadAudioThumbnail(activity, MediaUtils.getThumbnailKey(item.file.getPath()), item.file.getPath(), holder.image, true);
        }

        // With visible true the overlay shows and both info lines are filled from MediaUtils; with
        // false the whole overlay is GONE and its texts are left as they were.
        if (item.visible) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.infoText.setText(MediaUtils.getInfoText(item.file));
            holder.infoText2.setText(MediaUtils.getInfoText2(item.file));
        } else {
            holder.infoLayout.setVisibility(View.GONE);
        }

        // The play badge shows for video and audio files alike and stays hidden for images and any
        // other type.
        holder.playIcon.setVisibility(MediaUtils.getMimeType(item.file).startsWith("video") || MediaUtils.getMimeType(item.file).startsWith("audio") ? View.VISIBLE : View.GONE);
        holder.selectedView.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public static class MediaGridHolder {
        public ImageView image, playIcon;
        public TextView infoText, infoText2;
        public View selectedView, infoLayout;
    }
}
