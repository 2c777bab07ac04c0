/*
 * Dismiss listener for an input dialog. It forwards every dismissal, whatever caused it, to the
 * sheet's dismissCallback when one is set.
 */
package app.ui.dialog2;

import android.content.DialogInterface;

public class InputDismissListener implements DialogInterface.OnDismissListener {

    public final InputDialog sheet;

    public InputDismissListener(InputDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (sheet.dismissCallback != null) {
            sheet.dismissCallback.onDismiss();
        }
    }
}
