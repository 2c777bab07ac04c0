package app.ui.permission;

/**
 * Told when the permissions that were asked for are granted.
 */
public interface PermissionCallback {
    /**
     * Gets the outcome of one permission request as a single flag.
     */
    void onPermissionResult(boolean isGranted);
}
