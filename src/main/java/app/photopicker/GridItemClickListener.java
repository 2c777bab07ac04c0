/*
 * Tap handler for the media grid. With no selection active, a tap opens the preview at that
 * position. Otherwise it toggles that item's selected flag, redraws the grid and refreshes the
 * action bar.
 */
package app.photopicker;

import android.view.View;
import android.widget.AdapterView;

import app.model.MediaFlags;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final MediaGridDialog fragment;

    public GridItemClickListener(MediaGridDialog fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.selectedCount == 0) {
            MediaGridDialog.showPreview(fragment, position);
            return;
        }
        MediaFlags flags = fragment.items.get(position);
        flags.selected = !flags.selected;
        fragment.adapter.notifyDataSetChanged();
        fragment.updateActionBar();
    }
}
