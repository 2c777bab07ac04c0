/*
 * Click handler tied to a video save task. It dismisses the owning dialog's saving dialog, then
 * opens VideoPlayerFragment on the path held in label if canShowDialog allows it for that tag.
 */
package app.camera.dialog;

import android.view.View;

import app.helper.AppUtils;
import app.photopicker.VideoPlayerFragment;

public class ShowAdClickListener implements View.OnClickListener {

    public final VideoEditorDialog.SaveVideoTask owner;
    /**
     * Passed to VideoPlayerFragment as the video to play.
     */
    public final String label;

    public ShowAdClickListener(VideoEditorDialog.SaveVideoTask owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        owner.getOwner().savingDialog.dismiss();
        if (AppUtils.canShowDialog(owner.getOwner().getFragmentManager(), VideoPlayerFragment.class.getSimpleName())) {
            new VideoPlayerFragment(label).show(owner.getOwner().getFragmentManager(), VideoPlayerFragment.class.getSimpleName());
        }
    }
}
