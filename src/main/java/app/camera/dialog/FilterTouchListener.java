package app.camera.dialog;

import android.view.MotionEvent;
import android.view.View;

import app.helper.AppUtils;

public class FilterTouchListener implements View.OnTouchListener {
    public final PhotoEditorDialogFragment panel;
    public FilterTouchListener(PhotoEditorDialogFragment panel){
        this.panel = panel;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While pressed the image is shown without the filter; on release the filter comes back
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN, so an empty config clears the filter for as long as the
            // finger is held.
            case MotionEvent.ACTION_DOWN:
                this.panel.glView.setFilterWithConfig("");
                break;
            // Action 1 is ACTION_UP; the current effect and its saved intensity come back.
            // A cancel brings them back the same way.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.panel.glView.setFilterWithConfig(this.panel.effectNames[this.panel.displayIndex]);
                int prefInt = AppUtils.getPrefInt(this.panel.activity, this.panel.effectNames[this.panel.displayIndex], this.panel.intensity);
                this.panel.glView.setFilterIntensity(((float) prefInt) / 100.0f);
                break;
        }
        return true;
    }
}
