/*
 * Shows a progress popup with a spinning icon, a message, a progress bar and close, action and
 * cancel buttons, then loads a banner ad into it. show() creates the dialog, binds its views into
 * public fields and themes them. showCompleted() later switches the same views to a finished
 * state, and dismiss() closes the dialog. The view fields are null until show() runs, so call
 * showCompleted() only after show(). message, cancelText, cancelListener and cancelable are read
 * inside show(), so set them before calling it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.AnimRes;
import app.ui.ColorRes;
import app.res.ViewIds;
import app.res2.StringRes;
import com.pelvitec.selfievideorecorder.R;
import app.res.LayoutIds;
import app.helper.AppUtils;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

public class FullLoadingDialog {

    public boolean cancelable = true;
    public String message;
    public String cancelText;
    public View.OnClickListener cancelListener;
    public Activity activity;
    public Dialog dialog;
    public ImageView spinner;
    public TextView messageView;
    public ProgressBar progressBar;
    public Button closeButton;
    public Button actionButton;
    public Button cancelButton;

    public FullLoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public void showCompleted(String message) {
        // clearAnimation stops the rotation that show() started before the spinner is hidden.
        spinner.clearAnimation();

        spinner.setVisibility(View.GONE);
        if (messageView.getVisibility() == View.GONE) {
            messageView.setVisibility(View.VISIBLE);
        }
        messageView.setText(message);
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (dialog.findViewById(ViewIds.layoutAction).getVisibility() == View.GONE) {
            dialog.findViewById(ViewIds.layoutAction).setVisibility(View.VISIBLE);
        }

        if (cancelButton != null && cancelButton.getVisibility() == View.VISIBLE) {
            cancelButton.setVisibility(View.GONE);
        }

        // The close button's label and handler are replaced on each call, so repeated calls still
        // leave a single handler that fades the view and dismisses.
        closeButton.setText(activity.getString(StringRes.close));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.fadeInView(view);
                dismiss();
            }
        });
    }

    public void show() {
        dialog = AppUtils.createDialog(activity, R.style.dialogAnimFadeInOut);

        dialog.setContentView(LayoutIds.action_sheet_popup_full);
        dialog.setCancelable(cancelable);

        View contentLayout = dialog.findViewById(ViewIds.layoutContent);
        View mainLayout = dialog.findViewById(ViewIds.layoutContentMain);

        spinner = (ImageView) dialog.findViewById(ViewIds.ivSpinner);
        messageView = (TextView) dialog.findViewById(ViewIds.tvMessage);
        progressBar = (ProgressBar) dialog.findViewById(ViewIds.pbProgress);
        closeButton = (Button) dialog.findViewById(ViewIds.btClose);
        actionButton = (Button) dialog.findViewById(ViewIds.btAction);
        cancelButton = (Button) dialog.findViewById(ViewIds.btCancel);

        // An empty or null message falls back to the localized processing text, which is stored
        // back into message, so a later show() reuses it.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(StringRes.processing);
        }
        messageView.setText(message);

        // The cancel button is only shown and wired when a cancelListener is set; cancelText
        // replaces its label only when it is non-empty.
        if (cancelListener != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(cancelListener);

            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
            }
        }

        // The content height is two fifths of the screen height, with the division done first in
        // integers. Example: 1920 px gives 1920/5 = 384, times 2 = 768 px.
        contentLayout.getLayoutParams().height = (activity.getResources().getDisplayMetrics().heightPixels / 5) * 2;
        // requestLayout is needed because editing the existing params object does not by itself
        // start a new layout pass.
        contentLayout.requestLayout();

        AppUtils.applyBackgroundColor(activity, dialog.findViewById(ViewIds.layoutParent));

        AppUtils.applyBorderBackground(activity, dialog.findViewById(ViewIds.viewLine));
        AppUtils.applyImageTint(activity, spinner);
        AppUtils.applyTextColor(activity, messageView);
        // Progress tinting needs API 21. The track takes the border colour for the theme, and the
        // progress takes the app colour in a light theme or white in a dark one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.getProgressDrawable().setTint(ContextCompat.getColor(activity,
                    AppUtils.isLightTheme(activity) ? ColorRes.border : ColorRes.borderDark));
            progressBar.setProgressTintList(ColorStateList.valueOf(
                    AppUtils.isLightTheme(activity) ? AppUtils.getAppColor(activity) : Color.WHITE));
        }

        // Each themed colour from here on branches on isLightTheme: the app colour or the standard
        // text colour for light, white for dark.
        mainLayout.setBackgroundResource(AppUtils.isLightTheme(activity) ? R.drawable.bg_popup : R.drawable.bg_popup_dark);

        closeButton.setTextColor(AppUtils.isLightTheme(activity) ? AppUtils.getAppColor(activity) : Color.WHITE);
        actionButton.setTextColor(AppUtils.isLightTheme(activity) ? AppUtils.getAppColor(activity) : Color.WHITE);
        cancelButton.setBackgroundResource(AppUtils.isLightTheme(activity)
                ? R.drawable.list_selector : R.drawable.list_selector_dark);
        cancelButton.setTextColor(AppUtils.isLightTheme(activity)
                ? ContextCompat.getColor(activity, ColorRes.text) : Color.WHITE);

        // The spinner starts rotating before the dialog is shown, and showCompleted clears this
        // animation.
        AppUtils.animateView(activity, spinner, R.anim.rotate_spinner);

        dialog.show();

        // load ad
        AdView adView = (AdView) dialog.findViewById(ViewIds.adView);
        // The ad view is looked up only after dialog.show(), so each show() passes the newly
        // inflated ad view to loadBannerAd.
        AppUtils.loadBannerAd(activity, adView);
    }

    /**
     * Does nothing before show(), since dialog is still null then.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
