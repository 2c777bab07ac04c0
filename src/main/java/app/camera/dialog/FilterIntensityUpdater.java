/*
 * Applies the current effect's saved intensity, defaulting to panel.intensity, to the main GL view
 * and seek bar; the stored 0-100 value is divided by 100, so 75 becomes 0.75.
 */
package app.camera.dialog;

import app.helper.AppUtils;

public class FilterIntensityUpdater implements Runnable {
    public final PhotoEditorDialogFragment panel;

    public FilterIntensityUpdater(PhotoEditorDialogFragment panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        int prefInt = AppUtils.getPrefInt(this.panel.activity, this.panel.effectNames[this.panel.displayIndex], this.panel.intensity);
        this.panel.glView.setFilterIntensity(((float) prefInt) / 100.0f);
        this.panel.seekBar.setProgress(prefInt);
    }
}
