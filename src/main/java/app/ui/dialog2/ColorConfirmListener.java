/*
 * Click handler for a colour sheet's confirm row. It fades the row, closes the dialog, and reports
 * the picker's current colour to the sheet's listener if one is set. The colour is read at click
 * time, not when the handler is built.
 */
package app.ui.dialog2;

import android.view.View;

import app.helper.AppUtils;

import com.larswerkman.holocolorpicker.ColorPicker;

public class ColorConfirmListener implements View.OnClickListener {

    public final ColorSheet sheet;
    public final ColorPicker picker;

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);
        sheet.dialog.dismiss();
        if (sheet.listener != null) {
            sheet.listener.onColorPicked(picker.getColor());
        }
    }

    public ColorConfirmListener(ColorSheet sheet, ColorPicker colorPicker) {
        this.sheet = sheet;
        this.picker = colorPicker;
    }
}
