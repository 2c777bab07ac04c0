/*
 * Holds the configuration and views of a text-input sheet pinned to the top of the screen, which
 * the listener classes in this package work with. The constructor inflates the top parent layout
 * and makes a tap on its outer area hide the keyboard and close the dialog. setOkEnabled restyles
 * the OK row and toggles its container, and InputTextWatcher calls it on every edit. Because
 * dialog is static, all instances and their listeners share one Dialog, and they close whichever
 * one was assigned last.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ColorRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.res2.StringRes;
import app.helper.AppUtils;
import android.text.TextUtils;

public class InputDialog {

    public static Dialog dialog;
    public Activity activity;

    /**
     * inputField, okButton and container are not set here, but setOkEnabled and the listeners
     * dereference them, so they must be assigned first.
     */
    public EditText inputField;

    public View contentView;

    public LinearLayout actionLayout;

    public TextView okButton;

    public InputCallback inputCallback;

    public DismissCallback dismissCallback;

    public String titleText = "";

    public ViewGroup container;

    public String okText = "";
    public String hintText = "";

    public boolean cancelable = true;
    public boolean autoDismiss = false;
    public boolean submitted = false;
    public boolean multiline = false;

    public int maxLength = 5;

    public InputFilter[] filters = null;

    /**
     * Text put in the field when the sheet opens, and whether it starts selected.
     */
    public String defaultText = "";
    public boolean selectAll = false;
    /**
     * With requireInput the OK row is disabled while the field is empty (InputTextWatcher).
     */
    public boolean requireInput = true;
    public boolean phoneInput = false;
    public boolean passwordInput = false;
    public int maxLines = 1;

    public InputDialog(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.action_sheet_parent_top, null);
        actionLayout = (LinearLayout) contentView.findViewById(ViewIds.llAction);
        AppUtils.applyBackgroundColor(activity, actionLayout);
        contentView.findViewById(ViewIds.rlParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(activity, inputField);
                dialog.dismiss();
            }
        });
    }

    /**
     * Enabling also rewrites the label, falling back to the localized OK when okText is empty;
     * disabling only greys the text and leaves the label unchanged.
     */
    public void setOkEnabled(boolean enabled) {
        if (enabled) {
            okButton.setText(TextUtils.isEmpty(okText) ? activity.getString(StringRes.ok) : okText);
            // Colours by theme: text or white when enabled, gray or grayDark when disabled.
            okButton.setTextColor(AppUtils.isLightTheme(activity)
                    ? activity.getResources().getColor(ColorRes.text)
                    : activity.getResources().getColor(ColorRes.white));
            container.setEnabled(true);
        } else {
            okButton.setTextColor(AppUtils.isLightTheme(activity)
                    ? activity.getResources().getColor(ColorRes.gray)
                    : activity.getResources().getColor(ColorRes.grayDark));
            container.setEnabled(false);
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * onSubmit receives the field's text as it is read when confirm is tapped.
     */
    public interface InputCallback {
        void onSubmit(String text);
    }
}
