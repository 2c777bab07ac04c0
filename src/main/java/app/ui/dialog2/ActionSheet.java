/*
 * Builds a dialog pinned to the bottom of the screen from inflated rows. The constructor inflates
 * the parent layout and its action column. addTitle, addMessage, addButton and addOkButton then
 * append rows in the order they are called. show() appends a cancel row, creates and configures
 * the Dialog, and displays it. Row click handlers dismiss through the dialog field, which only
 * show() assigns. hideCancel, cancelText, cancelable, statusBarColor and callback are read inside
 * show() or its handlers, so set them before calling it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.res2.StringRes;
import com.pelvitec.selfievideorecorder.R;
import app.helper.AppUtils;
import android.text.TextUtils;

public class ActionSheet {

    public boolean hideCancel = false;
    public boolean cancelable = true;
    /**
     * An empty or null cancelText makes show() fall back to the localized cancel string.
     */
    public String cancelText = "";
    public Activity activity;
    public Dialog dialog;

    public View contentView;

    public LinearLayout actionLayout;

    public TextView titleView;
    public TextView messageView;
    /**
     * Zero makes show() use the shared AppUtils dialog factory; any other value builds a
     * translucent dialog that colours the status bar itself.
     */
    public int statusBarColor = 0;

    /**
     * Optional; called from the dismiss listener that show() installs, whatever closed the sheet.
     */
    public ActionSheetCallback callback;

    public ActionSheet(Activity activity) {
        this.activity = activity;
        this.hideCancel = false;
        this.cancelable = true;
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_parent_bottom, null);
        // Every add method and show() append rows to this column, so rows appear in call order.
        actionLayout = (LinearLayout) contentView.findViewById(ViewIds.llAction);
        AppUtils.applyBackgroundColor(activity, actionLayout);
    }

    /**
     * Title and message inflate the same child layout and differ only in which field keeps the
     * TextView; a second call replaces the stored reference, but both rows stay in the layout.
     */
    public void addTitle(final String title) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_child_title, null);
        titleView = (TextView) v.findViewById(ViewIds.tv);
        AppUtils.applyTextColor(activity, titleView);
        AppUtils.applyBorderBackground(activity, v.findViewById(ViewIds.viewLine));
        titleView.setText(title);
        actionLayout.addView(v);
    }

    public void addMessage(final String text) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_child_title, null);
        messageView = (TextView) v.findViewById(ViewIds.tv);
        messageView.setText(text);
        AppUtils.applyTextColor(activity, messageView);
        AppUtils.applyBorderBackground(activity, v.findViewById(ViewIds.viewLine));
        actionLayout.addView(v);
    }

    /**
     * A disabled button gets gray text and no click listener, so tapping it neither runs
     * buttonListener nor closes the sheet.
     */
    public void addButton(final String button, final View.OnClickListener buttonListener, boolean enabled) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_child_button, null);
        TextView tv = (TextView) v.findViewById(ViewIds.tv);
        if (enabled) {
            AppUtils.applyTextColor(activity, tv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs first, then the row fades and the sheet closes;
                    // buttonListener must be non-null for an enabled button.
                    buttonListener.onClick(view);
                    AppUtils.fadeInView(view);
                    dialog.dismiss();
                }
            });
        } else {
            AppUtils.applyGrayTextColor(activity, tv);
        }
        tv.setText(button);
        AppUtils.applyBorderBackground(activity, v.findViewById(ViewIds.viewLine));
        actionLayout.addView(v);
    }

    /**
     * Works like an enabled addButton but with the localized OK label, so this row is always
     * clickable.
     */
    public void addOkButton(final View.OnClickListener buttonListener) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_child_button, null);
        TextView tvOk = (TextView) v.findViewById(ViewIds.tv);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonListener.onClick(view);
                AppUtils.fadeInView(view);
                dialog.dismiss();
            }
        });
        tvOk.setText(activity.getString(StringRes.ok));
        AppUtils.applyTextColor(activity, tvOk);
        AppUtils.applyBorderBackground(activity, v.findViewById(ViewIds.viewLine));
        actionLayout.addView(v);
    }

    public void show() {
        // The cancel row is appended here, after every row added before show(), so it sits at the
        // bottom of the column.
        if (!hideCancel) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_child_button, null);
            TextView tvCancel = (TextView) v.findViewById(ViewIds.tv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.fadeInView(view);
                    dialog.dismiss();
                }
            });
            // Example: an empty or null cancelText gives the localized cancel string, while
            // "Close" is used as it is.
            tvCancel.setText(TextUtils.isEmpty(cancelText) ? activity.getString(StringRes.cancel) : cancelText);
            AppUtils.applyBorderBackground(activity, v.findViewById(ViewIds.viewLine));
            AppUtils.applyTextColor(activity, tvCancel);
            actionLayout.addView(v);
        }

        // A statusBarColor of 0 picks the factory dialog; any other value takes the translucent
        // branch below.
        if (statusBarColor == 0) {
            dialog = AppUtils.createDialog(activity, R.style.dialogAnimFadeInOut);
        } else {
            // Translucent dialog that colours the status bar itself
            if (AppUtils.isFullScreen(activity)) {
                // A fullscreen activity gets the fullscreen translucent theme, and no status bar
                // colouring is done.
                dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            } else {
                dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                // Status bar colouring needs API 21; on older devices the translucent dialog is
                // shown without it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // A light theme always gets a white bar with dark icons, so statusBarColor
                    // itself is only applied in a dark theme.
                    if (AppUtils.isLightTheme(activity)) {
                        dialog.getWindow().setStatusBarColor(Color.WHITE);
                        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        dialog.getWindow().setStatusBarColor(statusBarColor);
                    }
                }
            }
            // The translucent branch sets the same fade animation style that the factory branch
            // passes to createDialog, and it starts with the soft keyboard hidden.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimFadeInOut;
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        dialog.setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(cancelable);
        // When cancelable, a tap on the parent area outside the rows also dismisses; otherwise
        // setCancelable(false) blocks the back key as well.
        if (cancelable) {
            contentView.findViewById(ViewIds.rlParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        // The listener fires for every way of closing: row taps, cancel, an outside tap or the
        // back key. The callback therefore gets one onDismiss each time the sheet closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Single hook for the end of the sheet's life; each row reports its own choice through its
     * click listener.
     */
    public interface ActionSheetCallback {
        void onDismiss();
    }
}
