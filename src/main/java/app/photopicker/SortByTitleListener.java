/*
 * Sets the video picker's sort order to the MediaStore title column with UNICODE collation and no
 * direction, which SQL treats as ascending, then reloads.
 */
package app.photopicker;

import android.provider.MediaStore;
import android.view.View;

public class SortByTitleListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public SortByTitleListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.sortOrder = MediaStore.Video.Media.TITLE + " COLLATE UNICODE";
        owner.loadVideos();
    }
}
