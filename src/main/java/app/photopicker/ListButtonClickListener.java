/*
 * Hands the owner's selectedVideos list itself, not a copy, to the owner's callback as the
 * picker's result.
 */
package app.photopicker;

import android.view.View;

import java.util.ArrayList;

import app.model.MediaInfo;

public class ListButtonClickListener implements View.OnClickListener {
    public final VideoPickerFragment owner;

    public ListButtonClickListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ArrayList<MediaInfo> selectedVideos = owner.selectedVideos;
        owner.callback.onVideoSelected(selectedVideos);
    }
}
