/*
 * Resizes the player's SurfaceView to fit the root layout's current size using the video's
 * dimensions. postProgressUpdate runs it 200 ms after changes to the layout.
 */
package app.photopicker;

import app.ui.util.ViewHelper;

public class ProgressUpdater implements Runnable {
    public final VideoPlayerFragment player;

    public ProgressUpdater(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Does nothing once the player has been released and set to null.
        if (player.mediaPlayer != null) {
            ViewHelper.fitViewSize(player.rootLayout.getWidth(),
                    player.rootLayout.getHeight(), player.mediaPlayer.getVideoWidth(),
                    player.mediaPlayer.getVideoHeight(), player.surfaceView);
        }
    }
}
