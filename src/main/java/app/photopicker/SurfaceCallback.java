/*
 * Ties the SurfaceView's lifecycle to playback. The first surface created starts playback. A
 * surface created again while a player exists is only attached to it as its display.
 */
package app.photopicker;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback {

    public final VideoPlayerFragment player;

    public SurfaceCallback(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer == null)
            player.startPlayback(holder);
        else
            mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
