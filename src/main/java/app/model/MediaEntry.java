/*
 * Plain holder pairing one file with its list position and three display strings, all public and
 * set by the constructor.
 */
package app.model;

import java.io.File;

public class MediaEntry {
    public int position;
    
    public String title, subtitle, extra;
    public File file;

    public MediaEntry(File file, int position, String title, String subtitle, String extra, boolean selected) {
        this.file = file;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.extra = extra;
    }
    
}
