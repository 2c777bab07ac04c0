/*
 * Applies the intensity seek bar to the live filter: every change restarts paused playback, sets
 * the strength on the video view and saves it in preferences keyed by the selected filter's config
 * string, which the effect tiles read back later.
 */
package app.camera.dialog;

import android.widget.SeekBar;

import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;

public class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener
    {
        public final VideoEditorDialog owner;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!owner.videoView.getPlayer().isPlaying()) {
                owner.videoView.getPlayer().start();
                owner.playPauseView.setImageResource(R.drawable.ic_pause);
            }
            // Progress in percent becomes a 0–1 factor, e.g. 75 gives 0.75.
            float intensity1 = progress / 100f;
            owner.videoView.setFilterIntensity(intensity1);
            AppUtils.savePrefInt(owner.activity, owner.filterConfigs[owner.selectedEffectIndex], progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            
        }
        public FilterIntensityListener(VideoEditorDialog owner) {
            this.owner = owner;
        }
    }
