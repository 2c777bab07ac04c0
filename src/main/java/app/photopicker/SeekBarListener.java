/*
 * Seeks the player only when the user lets go of the bar, not on each progress change.
 * startPlayback sets the bar's maximum to the duration in milliseconds, so progress is a position
 * in milliseconds.
 */
package app.photopicker;

import android.media.MediaPlayer;
import android.os.Build;
import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPlayerFragment player;

    public SeekBarListener(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // SEEK_CLOSEST needs API 26; older versions use the single-argument seek.
        if(Build.VERSION.SDK_INT>=26)
        {
            player.mediaPlayer.seekTo(seekBar.getProgress(), MediaPlayer.SEEK_CLOSEST);
        }
        else
        {
            player.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
