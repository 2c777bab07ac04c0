/*
 * Header sort button for the video picker: fades the tapped view, then opens the picker's sort
 * dialog listing the available orderings.
 */
package app.photopicker;

import android.view.View;

import app.helper.AppUtils;

public class SortClickListener implements View.OnClickListener {
    public final VideoPickerFragment picker;

    public SortClickListener(VideoPickerFragment picker) {
        this.picker = picker;
    }

    public void onClick(View v) {
        AppUtils.fadeInView(v);
        VideoPickerFragment.showSortDialog(picker);
    }
}
