/*
 * Forwards every touch on the view to the player's gesture detector and returns whether the
 * detector consumed it.
 */
package app.photopicker;

import android.view.MotionEvent;
import android.view.View;

public class VideoTouchListener implements View.OnTouchListener {
    public final VideoPlayerFragment player;

    public VideoTouchListener(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return player.videoGestureDetector.onTouchEvent(event);
    }
}
