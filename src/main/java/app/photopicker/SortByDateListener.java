/*
 * On click, sets the video picker to sort by date added, newest first, and reloads its video list.
 */
package app.photopicker;

import android.view.View;

public class SortByDateListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public SortByDateListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sortOrder = "date_added DESC";
        owner.loadVideos();
    }
}
