/*
 * Runnable wrapper that calls VideoEditorDialog.SaveVideoTask.updateSaveProgress on its task each
 * time it runs.
 */
package app.camera.dialog;

public class SettingsRunnable implements Runnable {

    public final VideoEditorDialog.SaveVideoTask owner;

    public SettingsRunnable(VideoEditorDialog.SaveVideoTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoEditorDialog.SaveVideoTask.updateSaveProgress(owner);
    }
}
