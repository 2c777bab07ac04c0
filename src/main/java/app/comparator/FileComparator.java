package app.comparator;

import java.io.File;
import java.util.Comparator;

/**
 * Folders before files, then by name ignoring case, so the app's timestamped names
 * (yyyyMMdd_kkmmss) come in the order they were taken.
 */
public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File f1, File f2) {
        // Folder versus file decides only when exactly one of the two is a folder.
        if (f1.isDirectory() != f2.isDirectory()) {
            return f1.isDirectory() ? -1 : 1;
        }
        return f1.getName().compareToIgnoreCase(f2.getName());
    }
}
