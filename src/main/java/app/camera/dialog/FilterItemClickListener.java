/*
 * Handles a tap on one effect item: marks it selected, makes its effect current and restores that
 * effect's saved intensity.
 */
package app.camera.dialog;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import app.helper.AppUtils;

public class FilterItemClickListener implements View.OnClickListener {
    public final PhotoEditorDialogFragment panel;
    public final int index;
    public final GradientDrawable normalBackground;
    public final GradientDrawable selectedBackground;

    public FilterItemClickListener(PhotoEditorDialogFragment panel, int index, GradientDrawable normal, GradientDrawable selected) {
        this.panel = panel;
        this.index = index;
        this.normalBackground = normal;
        this.selectedBackground = selected;
    }

    @Override
    public void onClick(View view) {
        // Tapping the already selected item does nothing.
        if (this.panel.displayIndex != this.index) {
            // Resets the first effectNames.length children, so effectsLayout must hold exactly one
            // item per effect in index order.
            for (int i = 0; i < this.panel.effectNames.length; i++) {
                this.panel.effectsLayout.getChildAt(i).setBackgroundDrawable(this.normalBackground);
            }
            view.setBackgroundDrawable(this.selectedBackground);
            this.panel.displayIndex = this.index;
            this.panel.glView.setFilterWithConfig(this.panel.effectNames[this.panel.displayIndex]);
            int prefInt = AppUtils.getPrefInt(this.panel.activity, this.panel.effectNames[this.panel.displayIndex], this.panel.intensity);
            this.panel.glView.setFilterIntensity(((float) prefInt) / 100.0f);
            // Setting progress fires FilterSeekBarListener when the value changes, which writes
            // the same value back under this effect's key.
            this.panel.seekBar.setProgress(prefInt);
        }
    }
}
