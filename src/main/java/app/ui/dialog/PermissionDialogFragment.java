/*
 * Shows a dialog that asks for a set of runtime permissions and reports back once every one is
 * granted. The retry button (RetryClickListener) calls requestPermissions and stamps
 * lastSettingsTime. onRequestPermissionsResult dismisses the dialog when every result is a grant,
 * and onResume dismisses it when the permissions turn out to be held after a trip to the app
 * settings. onResume also opens those settings when it finds permissions still missing within 200
 * ms of the last request. Both paths set permissionsGranted before dismissing, and onDismiss turns
 * that flag into callback.onPermissionResult(true); onCreateDialog must run first, since onResume
 * uses the activity and dialog it stores.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.helper.AppUtils;
import app.res.ViewIds;
import app.res.LayoutIds;
import com.pelvitec.selfievideorecorder.R;
import app.ui.permission.PermissionCallback;
import app.ui.util.ViewHelper;

public class PermissionDialogFragment extends DialogFragment {
    public boolean cancelable;
    public String[] permissions;
    /**
     * Sent with every request from the retry button and compared in onRequestPermissionsResult, so
     * results carrying any other code never dismiss the dialog.
     */
    public int requestCode = 1;
    public PermissionCallback callback;
    /**
     * Time in milliseconds of the last retry tap, written by RetryClickListener. The initial 0
     * puts the first onResume far beyond 200 ms, so settings are not opened before any tap.
     */
    public long lastSettingsTime = 0L;
    /**
     * Set when onResume launches the settings screen; only after that does a resume with all
     * permissions present dismiss the dialog.
     */
    public boolean openedSettings = false;
    /**
     * Read by onDismiss to decide whether the callback fires; it is set just before each dismiss
     * that follows a full grant.
     */
    public boolean permissionsGranted = false;
    public Activity activity;
    public Dialog dialog;
    public TextView errorText;
    public Button errorButton;

    public PermissionDialogFragment(boolean cancelable, String[] permissions, PermissionCallback callback) {
        this.cancelable = cancelable;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onResume() {
        // The loop stops at the first permission not granted; an empty array leaves this true.
        boolean hasAllPermissions = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false;
                break;
            }
        }

        // A dismissal here needs a prior settings visit, so permissions already held on a resume
        // without that visit keep the dialog open.
        if (openedSettings && hasAllPermissions) {
            permissionsGranted = true;
            dismiss();
        }

        // Example: after a retry at time T, a resume at T+50 ms with a permission still missing
        // opens the settings, while a resume at T+5000 ms does not.
        if (!hasAllPermissions && (System.currentTimeMillis() - lastSettingsTime < 200L)) {
            openedSettings = true;
            // The request was answered at once, so the system no longer asks; open the app settings instead
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.parse(new StringBuilder("package:")
                            .append(activity.getPackageName())
                            .toString()));
            intent.addCategory("android.intent.category.DEFAULT");
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }
        // The banner ad reloads on every resume, inside the dialog built by onCreateDialog.
        com.google.android.gms.ads.AdView adView = (com.google.android.gms.ads.AdView) dialog.findViewById(ViewIds.adView);
        AppUtils.loadBannerAd(activity, adView);
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code skip this check and only reach the superclass call.
        if (requestCode == this.requestCode) {
            // An interrupted request delivers no results, which grants nothing.
            boolean allGranted = grantResults.length > 0;
            for (int res : grantResults) {
                if (res != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                permissionsGranted = true;
                dismiss();
            }
        }
        super.onRequestPermissionsResult(this.requestCode, permissions, grantResults);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // The activity and dialog are kept in fields because onResume and the key listener use
        // them later.
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutIds.dialog_request_permissions);
        dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back either closes the dialog or, when not cancelable, finishes the whole activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelable) {
                        dismiss();
                    } else {
                        activity.finish();
                    }
                    // Only the release of Back is consumed; its press and every other key go on to
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        dialog.show();

        errorText = (TextView) dialog.findViewById(ViewIds.tvError);
        errorButton = (Button) dialog.findViewById(ViewIds.btError);
        // The header's left icon gets the ic_null drawable and a do-nothing listener, so tapping
        // it has no effect; initHeader also sets the title to the app name.
        ViewHelper.initHeader(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_null, new NoOpClickListener(this));

        AppUtils.applyBackgroundColor(activity, dialog.findViewById(ViewIds.layoutParent));
        AppUtils.applyTextColor(activity, errorText);
        // In light theme the button gets the plain background with text in the app color; any
        // other theme gets the dark background with white text.
        int buttonBgRes = AppUtils.isLightTheme(activity) ? R.drawable.bg_button : R.drawable.bg_button_dark;
        errorButton.setBackgroundResource(buttonBgRes);
        int buttonTextColor = AppUtils.isLightTheme(activity) ? AppUtils.getAppColor(activity) : Color.WHITE;
        errorButton.setTextColor(buttonTextColor);
        // Each tap re-requests all permissions; see RetryClickListener.
        errorButton.setOnClickListener(new RetryClickListener(this));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only a granted outcome reaches the callback, always with true; a dismissal through Back
        // reports nothing.
        if (permissionsGranted) {
            callback.onPermissionResult(true);
        }
        super.onDismiss(dialog);
    }
}
