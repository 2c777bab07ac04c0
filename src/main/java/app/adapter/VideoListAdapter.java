/*
 * Fills list rows for a list of MediaInfo videos with name, file size, hh:mm:ss duration and a
 * cached thumbnail, plus a selection overlay showing the item's count. Rows are recycled through a
 * ViewHolder stored as the row's tag, so each bind resets every field, including the theme
 * background and overlay visibility.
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
import app.model.MediaInfo;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.res2.LayoutRes;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	public Activity activity;
	public LayoutInflater inflater;
	public List<MediaInfo> items;

	public VideoListAdapter(Activity activity, List<MediaInfo> items) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// indexOf returns the first equal element, so with duplicates in the list a later position
		// gets the earlier position's id.
		return items.indexOf(items.get(position));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views looked up only once. Recycled rows reuse the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(LayoutRes.item_video, null);
			holder.layoutParent = convertView.findViewById(ViewIds.layoutParent);
			holder.layoutSelected = convertView.findViewById(ViewIds.layoutSelected);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.ivFileIcon);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.tvFileName);
			holder.durationView = (TextView) convertView.findViewById(ViewIds.tvFileTime);
			holder.sizeView = (TextView) convertView.findViewById(ViewIds.tvFileSize);
			holder.numberView = (TextView) convertView.findViewById(ViewIds.tvNumber);
			convertView.setTag(holder);
		} else holder = (ViewHolder) convertView.getTag();

		// This is set on every bind so a recycled row follows the current light or dark theme.
		holder.layoutParent.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.bg_video_info : R.drawable.bg_video_info_dark);

		MediaInfo info = items.get(position);
		holder.nameView.setText(info.file.getName());
		holder.sizeView.setText(MediaUtils.getFileSize(info.file));

		try {
			// The duration is in milliseconds and shown as hh:mm:ss; 3725000 gives 3725
			// seconds, shown "01:02:05". Hours do not wrap at 24.
			long seconds = info.duration / 1000;

			long hours = seconds / 3600;
			long minutes = (seconds % 3600) / 60;
			long secs = (seconds % 60);

			holder.durationView.setText(String.format("%02d:%02d:%02d", hours, minutes, secs));
		} catch (NumberFormatException e) {
			holder.durationView.setText("");
			e.printStackTrace();
		}

		// The thumbnail is keyed by info.name, and true is passed as the helper's flag, unlike the
		// pager's false.
		MediaUtils.loadVideoThumbnail(activity, info.name, info.file.getPath(), holder.icon, true);

		// The overlay is stretched to the row's current size. Before the row's first layout pass
		// getWidth and getHeight return 0. Unselected rows hide the overlay so a recycled row
		// drops an earlier selection.
		if (info.selected) {
			holder.layoutSelected.setVisibility(View.VISIBLE);

			holder.layoutSelected.getLayoutParams().width = holder.layoutParent.getWidth();
			holder.layoutSelected.getLayoutParams().height = holder.layoutParent.getHeight();
			holder.layoutSelected.requestLayout();

			// A count of 0 or less shows an empty label rather than "0".
			holder.numberView.setText(info.count > 0 ? info.count + "" : "");
		} else holder.layoutSelected.setVisibility(View.GONE);

		return convertView;
	}

	private static class ViewHolder {
		View layoutParent, layoutSelected;
		ImageView icon;
		TextView nameView, sizeView, durationView, numberView;
	}
}
