/*
 * Sets the video picker's sort order to the MediaStore duration column, shortest first, and
 * reloads the videos so it takes effect.
 */
package app.photopicker;

import android.provider.MediaStore;
import android.view.View;

public class SortByDurationAscListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public SortByDurationAscListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.sortOrder = MediaStore.Video.Media.DURATION + " ASC";
        owner.loadVideos();
    }
}
