/*
 * Backs a list of menu rows with NoticeLite entries, using each row's position as both index and
 * id. getView inflates a row only when no recycled view is offered. It keeps that row's four child
 * views in a MenuHolder stored as the view's tag, and reads the holder back on reuse. Every bind
 * sets the icon and title, then reapplies the theme background, tint, text colour and divider, so
 * a recycled row matches the current theme.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;
import app.model.notice.NoticeLite;
import app.res.ViewIds;
import app.res2.LayoutRes;
import com.pelvitec.selfievideorecorder.R;

import java.util.ArrayList;

/**
 * The main screen's menu rows: an icon and a title, coloured by the theme on every bind.
 */
public class MainMenuAdapter extends BaseAdapter {
    /**
     * Built once from the activity and reused for every row inflation.
     */
    public LayoutInflater inflater;
    /**
     * The caller's own list, not a copy, so its current size is the row count.
     */
    public ArrayList<NoticeLite> items;
    public Activity activity;

    public MainMenuAdapter(final Activity activity, final ArrayList<NoticeLite> items) {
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
        // Ids are positions, so an entry's id changes if it moves within the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MenuHolder holder;
        // No recycled row: inflate one and look up its children once, keeping them in the tag so
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new MenuHolder();
            convertView = inflater.inflate(LayoutRes.item_menu_main, null);
            holder.layout = convertView.findViewById(ViewIds.rlItem);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.ivIcon);
            holder.title = (TextView) convertView.findViewById(ViewIds.tvTitle);
            holder.line = convertView.findViewById(ViewIds.viewLine);
            convertView.setTag(holder);
        } else {
            // Every row this adapter inflates gets a MenuHolder tag, so a recycled row always
            // carries one.
            holder = (MenuHolder) convertView.getTag();
        }

        final NoticeLite item = items.get(position);
        // The entry's code field is used as a drawable resource id.
        holder.icon.setImageResource(item.code);
        holder.title.setText(item.title);

        // Chosen on every bind rather than at inflation, so rows built under the old theme follow
        // a theme change.
        holder.layout.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.list_selector : R.drawable.list_selector_dark);
        AppUtils.applyImageTint(activity, holder.icon);
        AppUtils.applyTextColor(activity, holder.title);
        AppUtils.applyBorderBackground(activity, holder.line);

        return convertView;
    }

    /**
     * One instance per inflated row, caching its child views.
     */
    public static class MenuHolder {
        public View layout, line;
        public ImageView icon;
        public TextView title;
    }
}
