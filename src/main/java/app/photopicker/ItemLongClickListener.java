/*
 * Opens a popup on a long press in the video list, offering select or deselect, watch and info for
 * the pressed item. The item is found in the owner's allVideos by position. Each choice hands off
 * to selectVideo, a new VideoPlayerFragment dialog or the file info dialog.
 */
package app.photopicker;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import app.model.MediaInfo;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final VideoPickerFragment owner;

    public ItemLongClickListener(VideoPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long
            id) {
        final MediaInfo media = owner.allVideos.get(position);
        final PopupMenu popup = new PopupMenu(owner.activity, view);
        // The first title is fixed when the popup is built: a selected item reads as deselect, an
        // unselected one as select. Either way, choosing it calls selectVideo.
        final String selectTitle = owner.getString(media.selected ? R
                .string.deselect : R.string.select);
        popup.getMenu().add(selectTitle);
        popup.getMenu().add(owner.getString(R.string.watch));
        popup.getMenu().add(owner.getString(R.string.info));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items were added by title only, without ids, so they are matched by their title
                // text.
                if (item.getTitle().equals(selectTitle)) {
                    VideoPickerFragment.selectVideo(owner, position);
                } else if (item.getTitle().equals(owner.getString(R.string.watch))) {
                    // A player dialog is shown only when canShowDialog allows it for the same tag
                    // that show uses.
                    boolean canShowDialog = AppUtils.canShowDialog(owner.getFragmentManager(),
                            VideoPlayerFragment.class.getSimpleName());
                    if (canShowDialog) {
                        new VideoPlayerFragment(media.file.getPath()).show(owner.getFragmentManager
                                (), VideoPlayerFragment.class.getSimpleName());
                    }
                } else if (item.getTitle().equals(owner.getString(R.string.info))) {
                    AppUtils.showFileInfoDialog(owner.activity, media.file);
                }
                return true;
            }
        });
        popup.show();
        // Returning true consumes the long press.
        return true;
    }
}
