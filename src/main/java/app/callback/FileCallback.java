package app.callback;

import java.io.File;

/**
 * Receives the file or folder picked in the file browser or the folder chooser.
 */
public interface FileCallback {
    /**
     * Called on each pick with the picked file or folder.
     */
    void onFileSelected(File file);
}
