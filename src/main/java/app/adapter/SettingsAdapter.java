/*
 * Binds a list of Notice items to rows of one layout that holds both a section-title block and an
 * item block, and each bind shows one block and hides the other by the notice's enabled flag.
 * Inflated views are reused through a holder kept in the view's tag, so the view lookups run once
 * per inflated row. The list is held by reference, so a caller changes an item and then calls
 * notifyDataSetChanged to redraw, as the settings dialog does with its one row.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.helper.AppUtils;
import app.model.notice.Notice;
import app.res.ViewIds;
import app.res2.LayoutRes;
import com.pelvitec.selfievideorecorder.R;

import java.util.ArrayList;

/**
 * Rows of Notice items for the side menu and the settings dialogs. An enabled notice is a section
 * title, a selected one carries a switch showing its highlighted state, and a label is a second
 * line under the title.
 */
public class SettingsAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Held as given, not copied; the count, item and view methods all read it live, so the owner's
     * edits show on the next bind.
     */
    public ArrayList<Notice> items;
    public Activity activity;

    public SettingsAdapter(final Activity activity, final ArrayList<Notice> items) {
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
        // The id is just the position, so it does not follow an item that moves within the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SettingsHolder holder;
        // Only a fresh view is inflated and searched for its children; a recycled one brings back
        // the holder that is set on its tag here.
        if (convertView == null) {
            holder = new SettingsHolder();
            convertView = inflater.inflate(LayoutRes.item_menu, null);
            holder.layout = convertView.findViewById(ViewIds.rlItem);
            holder.titleLayout = convertView.findViewById(ViewIds.rlTitle);
            holder.sectionTitle = (TextView) convertView.findViewById(ViewIds.tvTitle);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.ivIcon);
            holder.title = (TextView) convertView.findViewById(ViewIds.tvItem);
            holder.label = (TextView) convertView.findViewById(ViewIds.tvItemDes);
            holder.toggle = (Switch) convertView.findViewById(R.id.swItem);
            holder.line = convertView.findViewById(ViewIds.viewLine);
            convertView.setTag(holder);
        } else {
            holder = (SettingsHolder) convertView.getTag();
        }

        final Notice item = items.get(position);
        // Both branches set the visibility of both blocks, because a recycled view may come from a
        // row of the other kind.
        if (item.enabled) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.layout.setVisibility(View.GONE);
            holder.sectionTitle.setText(item.title);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.layout.setVisibility(View.VISIBLE);
            // The notice's code is used as the drawable resource of the icon.
            holder.icon.setImageResource(item.code);
            holder.title.setText(item.title);
            holder.label.setText(item.label);
            // A null or empty label collapses its line, leaving the title alone in the row.
            holder.label.setVisibility(item.label == null || item.label.isEmpty() ? View.GONE : View.VISIBLE);
            holder.toggle.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            // The checked state is set even while the switch is hidden, so a recycled switch never
            // keeps the previous row's state.
            holder.toggle.setChecked(item.highlighted);
        }

        // Coloured on every bind, so a theme or colour change shows after notifyDataSetChanged.
        holder.layout.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.list_selector : R.drawable.list_selector_dark);
        AppUtils.applyImageTint(activity, holder.icon);
        AppUtils.applyTextColor(activity, holder.sectionTitle);
        AppUtils.applyTextColor(activity, holder.title);
        AppUtils.applyGrayTextColor(activity, holder.label);
        AppUtils.applyBorderBackground(activity, holder.line);

        return convertView;
    }

    public static class SettingsHolder {
        public View layout, titleLayout, line;
        public ImageView icon;
        public TextView sectionTitle, title, label;
        public Switch toggle;
    }
}
