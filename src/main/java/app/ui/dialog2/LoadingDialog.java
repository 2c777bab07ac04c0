/*
 * Shows a small progress popup with a spinning icon, a message, a progress bar and two buttons,
 * all coloured with the app colour regardless of theme. show() creates the dialog, binds its views
 * into public fields and starts the spinner; dismiss() closes it and does nothing before show().
 * message and cancelable are read inside show(), so set them before calling it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.AnimRes;
import app.ui.ColorRes;
import com.pelvitec.selfievideorecorder.R;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.res2.StringRes;
import app.helper.AppUtils;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

public class LoadingDialog {

    public boolean cancelable = true;

    public String message;

    public Activity activity;

    public Dialog dialog;

    public ImageView spinner;
    public TextView messageView;
    public ProgressBar progressBar;
    public Button closeButton;
    public Button actionButton;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = AppUtils.createDialog(activity, R.style.dialogAnimFadeInOut);

        dialog.setContentView(LayoutIds.action_sheet_popup);
        dialog.setCancelable(cancelable);

        // When cancelable, a tap on the parent area closes the dialog as well as the back key;
        // otherwise both are blocked.
        if (cancelable) {
            dialog.findViewById(ViewIds.layoutParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        spinner = (ImageView) dialog.findViewById(ViewIds.ivSpinner);
        messageView = (TextView) dialog.findViewById(ViewIds.tvMessage);
        progressBar = (ProgressBar) dialog.findViewById(ViewIds.pbProgress);
        closeButton = (Button) dialog.findViewById(ViewIds.btClose);
        actionButton = (Button) dialog.findViewById(ViewIds.btAction);

        // An empty or null message falls back to the localized processing text, which is stored
        // back into message.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(StringRes.processing);
        }
        messageView.setText(message);

        // Unlike FullLoadingDialog, these colours ignore the theme: the track always uses the
        // border colour, and the spinner, progress and buttons use the app colour.
        AppUtils.applyAppColorTint(activity, spinner);
        // Progress tinting needs API 21; older devices keep the drawable's own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getProgressDrawable().setTint(ContextCompat.getColor(activity, ColorRes.border));
            progressBar.setProgressTintList(ColorStateList.valueOf(AppUtils.getAppColor(activity)));
        }
        closeButton.setTextColor(AppUtils.getAppColor(activity));
        actionButton.setTextColor(AppUtils.getAppColor(activity));

        // The spinner starts rotating before the dialog is shown and keeps turning until the
        // dialog closes.
        AppUtils.animateView(activity, spinner, R.anim.rotate_spinner);

        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
