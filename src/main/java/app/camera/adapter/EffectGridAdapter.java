/*
 * Lays out the effect groups as grid cells, sizing each thumbnail to a square of the width given
 * by the caller and marking the selected group with the app colour as the cell background. No
 * holder is used: the two child views are looked up again on every bind, and a recycled cell is
 * fully reset each time.
 */
package app.camera.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.camera.model.EffectItem;
import app.helper.AppUtils;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Grid cells of the effect picker: a square thumbnail of itemWidth with the group name below;
 * the selected group is framed in the app color.
 */
public class EffectGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<EffectItem> items;
    public Activity activity;
    public int itemWidth;

    public EffectGridAdapter(Activity activity, ArrayList<EffectItem> items, int itemWidth) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.item_effect_parent, null);
        }
        EffectItem item = items.get(position);
        ImageView iv = (ImageView) convertView.findViewById(ViewIds.iv);
        // Width and height are both itemWidth, so the thumbnail is square; they are written into
        // the existing layout params on every bind.
        iv.getLayoutParams().width = itemWidth;
        iv.getLayoutParams().height = itemWidth;
        iv.setImageResource(item.thumbnailRes);
        TextView tv = (TextView) convertView.findViewById(ViewIds.tv);
        tv.setText(item.name);
        AppUtils.applyTextColor(activity, tv);
        if (item.selected) {
            convertView.setBackgroundColor(AppUtils.getAppColor(activity));
        } else {
            // The transparent reset is needed because a recycled cell may still carry the colour
            // of a previously selected group.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }
}
