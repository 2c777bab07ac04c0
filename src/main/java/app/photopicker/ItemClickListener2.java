/*
 * Opens the sort dialog of the VideoPickerFragment it was built with on click.
 */
package app.photopicker;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public ItemClickListener2(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VideoPickerFragment.showSortDialog(owner);
    }
}
