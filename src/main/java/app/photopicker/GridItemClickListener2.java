/*
 * Passes each tap in the video grid to the picker's selectVideo with the tapped position, which
 * picks, toggles or rejects that video.
 */
package app.photopicker;

import android.view.View;
import android.widget.AdapterView;

public class GridItemClickListener2 implements AdapterView.OnItemClickListener {
    public final VideoPickerFragment picker;

    public GridItemClickListener2(VideoPickerFragment picker) {
        this.picker = picker;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VideoPickerFragment.selectVideo(picker, position);
    }
}
