package app.model;

import java.io.File;

/**
 * Summary of one file with a name, modification time and count; only selected has a setter.
 */
public class MediaInfo {
    public File file;
    public String name;
    public long lastModified;
    public boolean selected;
    public int count;

    public MediaInfo(File file, String name, long lastModified, boolean selected, int count) {
        this.file = file;
        this.name = name;
        this.lastModified = lastModified;
        this.selected = selected;
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
}
