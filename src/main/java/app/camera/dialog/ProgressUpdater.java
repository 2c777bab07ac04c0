/*
 * Keeps the scrub bar and elapsed-time chronometer of VideoEditorDialog in step with playback,
 * reposting itself on the same Handler until the player goes away.
 */
package app.camera.dialog;

import android.os.Handler;
import android.os.SystemClock;

public class ProgressUpdater implements Runnable {
	
	public final VideoPlayerCallback ownerListener;
	
	public final Handler handler;
	
	@Override
	public void run() {
		// Stops the 200 ms loop once the player is released or videoView has been cleared in onDestroyView().
		if (ownerListener.owner.videoView == null || ownerListener.owner.videoView.getPlayer() == null) {
			return;
		}
		ownerListener.owner.controllerSeekBar.setProgress(ownerListener.owner.videoView.getPlayer().getCurrentPosition());
		// A chronometer base of now minus the position in ms makes it display that position, e.g.
		// 65000 ms shows 01:05.
		ownerListener.owner.currentTimeView.setBase(SystemClock.elapsedRealtime() - ownerListener.owner.videoView.getPlayer().getCurrentPosition());
		handler.postDelayed(this, 200);
	}
	
	public ProgressUpdater(VideoPlayerCallback ownerListener, Handler handler) {
		this.ownerListener = ownerListener;
		this.handler = handler;
	}
}
