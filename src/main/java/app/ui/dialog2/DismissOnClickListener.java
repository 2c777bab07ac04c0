/*
 * Wraps a caller's click listener so that a tap runs it first, then fades the view and dismisses
 * the action sheet's dialog. This is the same order that ActionSheet.addButton uses inline.
 */
package app.ui.dialog2;

import android.view.View;

import app.helper.AppUtils;

public class DismissOnClickListener implements View.OnClickListener {

    public final ActionSheet sheet;
    public final View.OnClickListener listener;

    public DismissOnClickListener(ActionSheet sheet, View.OnClickListener listener) {
        this.sheet = sheet;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
        AppUtils.fadeInView(view);
        sheet.dialog.dismiss();
    }
}
