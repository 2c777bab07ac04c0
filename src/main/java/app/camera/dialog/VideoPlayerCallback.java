/*
 * Runs once the video is prepared: it loops playback, starts the elapsed-time chronometer, sizes
 * the scrub bar to the duration in ms, starts the 200 ms ProgressUpdater loop after 100 ms and
 * shows the total length.
 */
package app.camera.dialog;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;

import com.desasdk.camera.views.VideoPlayerGLSurfaceView;

public class VideoPlayerCallback implements VideoPlayerGLSurfaceView.PlayPreparedCallback {
	
	public final VideoEditorDialog owner;
	
	public VideoPlayerCallback(VideoEditorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void playPrepared(MediaPlayer player)
	{
		player.setLooping(true);
		owner.currentTimeView.setBase(SystemClock.elapsedRealtime() - player.getCurrentPosition());
		owner.currentTimeView.start();
		int duration = player.getDuration();
		owner.controllerSeekBar.setMax(0);
		owner.controllerSeekBar.setMax(duration);
		Handler handler = new Handler();
		Runnable r = new ProgressUpdater(this, handler);
		handler.postDelayed(r, 100);
		int secs = (int) (duration / 1000);
		int mins = secs / 60;
		secs = secs % 60;
		// Duration becomes minutes and zero-padded seconds, e.g. 125400 ms gives 125 s, shown as
		// 2:05; minutes are not padded.
		String time = "" + mins + ":" + (secs < 10 ? "0" : "") + secs;
		owner.totalTimeView.setText(time);
	}
}
