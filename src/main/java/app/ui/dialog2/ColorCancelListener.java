/*
 * Click handler for a colour sheet's cancel row. It fades the row, closes the sheet's dialog, and
 * reports the sheet's selectedColor as cancelled to the listener if one is set.
 */
package app.ui.dialog2;

import android.view.View;

import app.helper.AppUtils;

public class ColorCancelListener implements View.OnClickListener {

    public final ColorSheet sheet;

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);
        sheet.dialog.dismiss();
        if (sheet.listener != null) {
            sheet.listener.onColorPickCancelled(sheet.selectedColor);
        }
    }

    public ColorCancelListener(ColorSheet sheet) {
        this.sheet = sheet;
    }
}
