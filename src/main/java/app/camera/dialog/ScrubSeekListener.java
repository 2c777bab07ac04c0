/*
 * Seeks the player only when the user releases the scrub bar, not during the drag; progress values
 * are milliseconds because VideoPlayerCallback sets the bar's max to the duration.
 */
package app.camera.dialog;

import android.widget.SeekBar;

public class ScrubSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	public final VideoEditorDialog owner;
	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBarUnused) {
	}
	
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBarUnused) {
		if (owner.videoView.getPlayer() != null) {
			owner.videoView.getPlayer().seekTo(owner.controllerSeekBar.getProgress());
		}
	}
	
	public ScrubSeekListener(VideoEditorDialog owner) {
		this.owner = owner;
	}
	
}
