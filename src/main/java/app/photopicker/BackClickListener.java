/*
 * Handles the left header button of the media grid: with nothing selected it closes the dialog,
 * otherwise it clears every item's selection.
 */
package app.photopicker;

import android.view.View;

import app.helper.AppUtils;

public class BackClickListener implements View.OnClickListener {
    public final MediaGridDialog owner;

    public BackClickListener(MediaGridDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);

        if (owner.selectedCount == 0) {
            owner.dismiss();
        } else {
            for (int i = 0; i < owner.items.size(); i++) {
                owner.items.get(i).selected = false;
            }
            // Redraws the grid, then recounts through updateActionBar so the header returns to the
            // back icon and library title.
            owner.adapter.notifyDataSetChanged();
            owner.updateActionBar();
        }
    }
}
