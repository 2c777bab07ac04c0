/*
 * Header back button for the video picker: fades the tapped view, then dismisses the picker
 * dialog.
 */
package app.photopicker;

import android.view.View;

import app.helper.AppUtils;

public class BackClickListener2 implements View.OnClickListener {
    public final VideoPickerFragment picker;

    public BackClickListener2(VideoPickerFragment picker) {
        this.picker = picker;
    }

    public void onClick(View v) {
        AppUtils.fadeInView(v);
        picker.dismiss();
    }
}
