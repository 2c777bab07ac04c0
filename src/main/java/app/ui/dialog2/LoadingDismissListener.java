/*
 * Click handler that fades the tapped view and then dismisses the given full loading dialog, which
 * does nothing if that dialog was never shown.
 */
package app.ui.dialog2;

import android.view.View;

import app.helper.AppUtils;

public class LoadingDismissListener implements View.OnClickListener {

    public final FullLoadingDialog dialog;

    public LoadingDismissListener(FullLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);
        dialog.dismiss();
    }
}
