/*
 * Sets the video picker's sort order to the MediaStore size column, smallest first, and reloads
 * the videos so it takes effect.
 */
package app.photopicker;

import android.provider.MediaStore;
import android.view.View;

public class SortBySizeAscListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public SortBySizeAscListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.sortOrder = MediaStore.Video.Media.SIZE + " ASC";
        owner.loadVideos();
    }
}
