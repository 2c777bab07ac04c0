/*
 * Keeps an input dialog's OK row in step with its field. After every text change it enables the
 * row when the field has text and disables it when the field is empty.
 */
package app.ui.dialog2;

import android.text.Editable;
import android.text.TextWatcher;

import android.text.TextUtils;

public class InputTextWatcher implements TextWatcher {

    public final InputDialog sheet;

    public InputTextWatcher(InputDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void beforeTextChanged(CharSequence textChange, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence textChange, int i, int i1, int i2) {
        // Reads the field itself instead of the textChange argument. Example: deleting the last
        // character leaves "", which greys out OK.
        if (!TextUtils.isEmpty(sheet.inputField.getText().toString())) {
            sheet.setOkEnabled(true);
        } else {
            sheet.setOkEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
