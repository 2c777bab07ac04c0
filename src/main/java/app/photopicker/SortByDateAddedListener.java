/*
 * Sets the video picker's sort order to the MediaStore date-added column, oldest first, and
 * reloads the videos so it takes effect.
 */
package app.photopicker;

import android.provider.MediaStore;
import android.view.View;

public class SortByDateAddedListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public SortByDateAddedListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.sortOrder = MediaStore.Video.Media.DATE_ADDED + " ASC";
        owner.loadVideos();
    }
}
