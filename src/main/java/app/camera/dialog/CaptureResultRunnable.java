/*
 * Runs on the UI thread after a recording stops and takes everything from the
 * PreviewStateListener's host dialog. It passes the new video file to scanMediaFile and shows the
 * video's thumbnail. A tap on the thumbnail opens the video in a player, and after one second the
 * thumbnail animates and hides again.
 */
package app.camera.dialog;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import java.io.File;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.photopicker.VideoPlayerFragment;

public class CaptureResultRunnable implements Runnable {

    public final PreviewStateListener owner;

    public CaptureResultRunnable(PreviewStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.scanMediaFile(owner.host.activity, new File(owner.host.videoPath));
        Bitmap bitmap = MediaUtils.getVideoThumbnail(owner.host.activity, owner.host.videoPath);
        owner.host.thumbnailView.setVisibility(View.VISIBLE);
        owner.host.thumbnailView.setImageBitmap(bitmap);

        owner.host.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the player is gated by canShowDialog, which is given the same tag that
                // show uses.
                if (AppUtils.canShowDialog(owner.host.getFragmentManager(), VideoPlayerFragment.class.getSimpleName())) {
                    new VideoPlayerFragment(owner.host.videoPath).show(owner.host.getFragmentManager(), VideoPlayerFragment.class.getSimpleName());
                }
            }
        });
        // new Handler() binds to the calling thread's looper, which is the UI thread here, so the
        // hide step also runs there; the delay of 1000 is in milliseconds.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                AppUtils.animateView(owner.host.activity, owner.host.thumbnailView, R.anim.take_picture_done);
                owner.host.thumbnailView.setVisibility(View.GONE);
            }
        }, 1000);
    }
}
