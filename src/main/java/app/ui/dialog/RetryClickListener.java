/*
 * Requests the fragment's permissions again under its request code, then records the time so the
 * fragment's onResume can tell whether it resumed within 200 ms.
 */
package app.ui.dialog;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final PermissionDialogFragment fragment;

    public RetryClickListener(PermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] permissions = fragment.permissions;
        int requestCode = fragment.requestCode;

        fragment.requestPermissions(permissions, requestCode);

        fragment.lastSettingsTime = System.currentTimeMillis();
    }
}
