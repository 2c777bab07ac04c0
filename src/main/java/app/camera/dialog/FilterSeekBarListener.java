/*
 * Applies seek bar moves as filter intensity (progress 40 gives 0.4) and saves each value under
 * the current effect's name, so every effect keeps its own setting.
 */
package app.camera.dialog;

import android.widget.SeekBar;

import app.helper.AppUtils;

public class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorDialogFragment panel;

    public FilterSeekBarListener(PhotoEditorDialogFragment panel){
        this.panel = panel;
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.panel.glView.setFilterIntensity(((float) progress) / 100.0f);
        // Runs for programmatic changes too, since fromUser is not checked.
        AppUtils.savePrefInt(this.panel.activity, this.panel.effectNames[this.panel.displayIndex], progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
