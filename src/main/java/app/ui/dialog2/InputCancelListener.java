/*
 * Cancel-row click handler for an input dialog. It fades the row, hides the keyboard for the input
 * field, and dismisses the shared static dialog without submitting anything.
 */
package app.ui.dialog2;

import android.view.View;

import app.helper.AppUtils;

public class InputCancelListener implements View.OnClickListener {

    public final InputDialog sheet;

    @Override
    public void onClick(View v) {
        AppUtils.fadeInView(v);
        AppUtils.hideKeyboard(sheet.activity, sheet.inputField);
        InputDialog.dialog.dismiss();
    }

    public InputCancelListener(InputDialog sheet) {
        this.sheet = sheet;
    }
}
