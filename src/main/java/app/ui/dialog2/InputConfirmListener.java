/*
 * Confirm-row click handler for an input dialog. After fading the row and hiding the keyboard, it
 * passes the field's current text to inputCallback if one is set, then dismisses the shared static
 * dialog.
 */
package app.ui.dialog2;

import android.view.View;

import app.helper.AppUtils;

public class InputConfirmListener implements View.OnClickListener {

    public final InputDialog sheet;

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        AppUtils.hideKeyboard(sheet.activity, sheet.inputField);
        if (sheet.inputCallback != null) {
            sheet.inputCallback.onSubmit(sheet.inputField.getText().toString());
        }
        InputDialog.dialog.dismiss();
    }

    public InputConfirmListener(InputDialog sheet) {
        this.sheet = sheet;
    }
}
