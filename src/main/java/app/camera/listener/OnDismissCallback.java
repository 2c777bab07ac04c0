package app.camera.listener;

/**
 * Told when a camera or editor dialog has been dismissed.
 */
public interface OnDismissCallback {
    /**
     * Called once the dialog is gone; nothing is passed back.
     */
    void onDismissed();
}
