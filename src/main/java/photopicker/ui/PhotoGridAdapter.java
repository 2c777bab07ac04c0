/*
 * Backs a photo picker grid of CacheEntry tiles, tracking which entries are chosen and in what
 * order, and reports each change to the PhotoPickerDialog passed as callback. A tile tap and the
 * popup's select item both go through toggleSelection into updateSelection. That method edits
 * selectedItems and each entry's flag and number, refreshes the grid, then either updates the
 * dialog's list, title and icon, or hands the first pick to the dialog's own callback and
 * dismisses it. The zoom button and the popup's open item show a PhotoBrowserFragment over the
 * same items list.
 */
package photopicker.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelvitec.selfievideorecorder.R;
import app.photopicker.PhotoBrowserFragment;
import app.photopicker.dialog.PhotoPickerDialog;
import app.photopicker.folder.PhotoGridFragment.GridHost;
import app.cache.model.CacheEntry;
import androidx.core.content.ContextCompat;

import androidx.fragment.app.FragmentManager;

import app.helper.AppUtils;
import app.media.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image entries where selected marks each chosen entry and hits holds its 1-based
 * selection order shown on the tile.
 */
public class PhotoGridAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public List<CacheEntry> items;
    
    /**
     * Chosen entries in pick order; updateSelection keeps each chosen entry's hits equal to its
     * index here plus one.
     */
    public List<CacheEntry> selectedItems;
    /**
     * Upper bound on selectedItems; 0 means no limit.
     */
    public int maxSelect;
    /**
     * Declared as GridHost, but updateSelection casts it to PhotoPickerDialog, so it must hold
     * one.
     */
    public GridHost callback;
    public FragmentManager fragmentManager;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.photo_picker_item_photo, null);
            holder.thumbnail = (ImageView) view.findViewById(R.id.iv);
            holder.zoomButton = (ImageView) view.findViewById(R.id.ivZoom);
            holder.selectedLayout = (View) view.findViewById(R.id.layoutSelected);
            holder.numberText = (TextView) view.findViewById(R.id.tvNumber);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The zoom icon is restyled on every bind to a white tint at 60% opacity.
        holder.zoomButton.setAlpha(0.6f);
        holder.zoomButton.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);


        (holder.thumbnail.getLayoutParams()).width = this.imageSize;
        (holder.thumbnail.getLayoutParams()).height = this.imageSize;
        // The thumbnail and the selection overlay are both forced to an imageSize square in pixels
        // on each bind; requestLayout makes the new size take effect.
        holder.thumbnail.requestLayout();

        (holder.selectedLayout.getLayoutParams()).width = this.imageSize;
        (holder.selectedLayout.getLayoutParams()).height = this.imageSize;
        holder.selectedLayout.requestLayout();

        final CacheEntry entry = items.get(position);
        // The entry's size, turned into a string, is passed with the file path to the thumbnail
        // loader.
        MediaUtils.loadImageThumbnail(activity, entry.size + "", entry.file.getPath(), holder.thumbnail);

        // The overlay shows only for selected entries, and the number is blank when hits is 0, so
        // a recycled tile drops any old mark.
        holder.selectedLayout.setVisibility(items.get(position).selected ? View.VISIBLE : View.GONE);
        holder.numberText.setText(entry.hits > 0 ? entry.hits + "" : "");


        // Listeners are replaced on each bind so they capture this position's entry, not the entry
        // a recycled view showed before.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Existence is checked on each tap, so a file deleted after the list was built
                // gives a toast instead of a selection.
                if (entry.file.exists()) {
                    toggleSelection(PhotoGridAdapter.this, entry);
                } else {
                    AppUtils.showFileNotFoundToast(activity);
                }
            }
        });
        view.setOnLongClickListener(new ItemLongClickListener(this, entry, position));
        holder.zoomButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AppUtils.fadeInView(view);
                if (entry.file.exists()) {
                    startPreview(PhotoGridAdapter.this, position);
                } else {
                    AppUtils.showFileNotFoundToast(activity);
                }
            }
        });

        return view;
    }


    public static class ViewHolder {
        public ImageView thumbnail, zoomButton;
        public View selectedLayout;
        public TextView numberText;
    }

    /**
     * Side length used for each tile's thumbnail and overlay.
     */
    public int imageSize;

    public PhotoGridAdapter(Activity activity, FragmentManager fragmentManager, List<CacheEntry> items, int imageSize, int maxSelect, PhotoPickerDialog callback) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        selectedItems = new ArrayList<>();
        this.imageSize = imageSize;
        // The field is still null in a newly built adapter, so the argument is always stored.
        if (this.callback == null) {
            this.callback = callback;
        }
        this.maxSelect = maxSelect;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A long press shows a popup with select or deselect, open and info; the first label is chosen
     * from the entry's current state and kept so the click handler can match it.
     */
    public class ItemLongClickListener implements View.OnLongClickListener {
        public final PhotoGridAdapter adapter;
        public final CacheEntry entry;
        public final int position;

        public ItemLongClickListener(PhotoGridAdapter adapter, CacheEntry entry, int position) {
            this.adapter = adapter;
            this.entry = entry;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            AppUtils.fadeInView(view);

            if (entry.file.exists()) {
                PopupMenu popup = new PopupMenu(adapter.activity, view);
                final String selectStr = adapter.activity.getString(entry.selected ? R.string.deselect : R.string.select);
                popup.getMenu().add(selectStr);
                popup.getMenu().add(adapter.activity.getString(R.string.open));
                popup.getMenu().add(adapter.activity.getString(R.string.info));
                popup.setOnMenuItemClickListener(new PopupMenuClickListener(this, selectStr));
                popup.show();
            } else {
                AppUtils.showFileNotFoundToast(adapter.activity);
            }

            // Returns true even when the file is missing, so the long press is consumed either
            // way.
            return true;
        }

        public class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
            public final ItemLongClickListener listener;
            public final String selectStr;

            public PopupMenuClickListener(ItemLongClickListener listener, String selectStr) {
                this.listener = listener;
                this.selectStr = selectStr;
            }

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Items are matched by title text because no ids are given when they are added;
                // selectStr is tested first.
                if (menuItem.getTitle().equals(selectStr)) {
                    toggleSelection(listener.adapter, listener.entry);
                } else if (menuItem.getTitle().equals(listener.adapter.activity.getString(R.string.open))) {
                    startPreview(listener.adapter, listener.position);
                } else if (menuItem.getTitle().equals(listener.adapter.activity.getString(R.string.info))) {
                    AppUtils.showFileInfoDialog(listener.adapter.activity, listener.entry.file);
                }
                return true;
            }
        }
    }

    /**
     * Shared entry point for tile taps and the popup's select item; it only forwards to
     * updateSelection.
     */
    public static void toggleSelection(PhotoGridAdapter adapter, CacheEntry entry) {
        adapter.updateSelection(entry);
    }

    /**
     * Toggles one entry. Deselecting removes it and renumbers later picks; selecting appends it
     * when there is room. The dialog is then updated even if nothing changed, so a select refused
     * at the limit still refreshes the title.
     */
    public final void updateSelection(CacheEntry entry) {
        if (entry.file.exists()) {
            if (entry.selected) { // deselect
                // removed selected image and update dependent images
                int selectIndex = entry.hits;
                int selectSize = selectedItems.size();

                selectedItems.remove(entry);
                entry.selected = false;
                entry.hits = 0;
                notifyDataSetChanged();

                // Renumbering is needed only when the removed entry was not the last pick. With
                // picks A, B, C at hits 1, 2, 3 and size 3, removing B gives 2 < 3, so C drops to
                // 2 and A keeps 1. Removing C gives 3 < 3, which is false, so nothing shifts.
                if (selectIndex < selectSize) {
                    // All items are scanned because hits lives on each entry; unselected entries
                    // have hits 0 and are never above selectIndex.
                    for (int i = 0; i < items.size(); i++) {
                        CacheEntry e = items.get(i);
                        if (e.hits > selectIndex) {
                            e.hits = e.hits - 1;
                        }
                    }
                    notifyDataSetChanged();
                }
                selectedItems.remove(entry);

            } else { // select
                // add selected image
                if (maxSelect == 0 || selectedItems.size() < maxSelect) {
                    // Reached only when maxSelect is 0 or the list is below it; with maxSelect 3
                    // and 3 picks, the entry stays unselected. The new pick's number is the list
                    // size after adding, so the first pick shows 1.
                    selectedItems.add(entry);
                    entry.selected = true;
                    entry.hits = selectedItems.size();
                    notifyDataSetChanged();
                }
            }
            // When the dialog has its own callback, the first entry of selectedItems is delivered
            // and the dialog closes.
            PhotoPickerDialog dialog = (PhotoPickerDialog) callback;
            List<CacheEntry> photos = selectedItems;
            if (dialog.callback != null) {
                dialog.callback.onPhotoSelected(photos.get(0));
                dialog.dismiss();
            } else {
                // Otherwise the dialog's list is replaced by the current picks in order.
                dialog.list.clear();
                dialog.list.addAll(photos);
                // At or above maxCount the title shows the count and ivright appears. Below it the
                // title states the requirement, using selectedCount when that is nonzero, and
                // ivright is hidden; for example, maxCount 3 with 2 picks hides it.
                if (dialog.list.size() >= dialog.maxCount) {
                    dialog.tvTitle.setText(String.format(dialog.getString(R.string.sSelected), "" + dialog.list.size()));
                    dialog.ivright.setVisibility(View.VISIBLE);
                } else {
                    if (dialog.selectedCount == 0) {
                        dialog.tvTitle.setText(String.format(dialog.getString(R.string.selectMinS), dialog.maxCount + ""));
                    } else {
                        dialog.tvTitle.setText(String.format(dialog.getString(R.string.selectMinSMaxS), dialog.maxCount + "", dialog.selectedCount + ""));
                    }
                    dialog.ivright.setVisibility(View.GONE);
                }
            }
        } else {
            AppUtils.showFileNotFoundToast(activity);
        }
    }

    /**
     * The browser opens at this position over the whole items list, only when
     * AppUtils.canShowDialog allows the class-name tag that is then used to show it.
     */
    public static void startPreview(PhotoGridAdapter adapter, int position) {
        if (AppUtils.canShowDialog(adapter.fragmentManager, PhotoBrowserFragment.class.getSimpleName())) {
            PhotoBrowserFragment slideFragment = new PhotoBrowserFragment(adapter.items, position, new SelectCallbackImpl(adapter));
            slideFragment.show(adapter.fragmentManager, PhotoBrowserFragment.class.getSimpleName());
        }
    }
}
