package app.model;

import java.io.File;

/**
 * Summary of one file with a name, duration and count; only selected has a setter.
 */
public class MediaInfo {
    public File file;
    public String name;
    public long duration;
    public boolean selected;
    public int count;

    public MediaInfo(File file, String name, long duration, boolean selected, int count) {
        this.file = file;
        this.name = name;
        this.duration = duration;
        this.selected = selected;
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
}
