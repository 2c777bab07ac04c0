/*
 * Opens the video picker's sort dialog for its owning fragment whenever the attached view is
 * clicked.
 */
package app.photopicker;

import android.view.View;

public class PickerActionListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public PickerActionListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VideoPickerFragment.showSortDialog(owner);
    }
}
