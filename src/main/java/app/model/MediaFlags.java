/*
 * Pairs a file with public selected and visible flags that callers read and change directly.
 */
package app.model;

import java.io.File;

public class MediaFlags {
    public File file;
    public boolean selected, visible;
    
    public MediaFlags(File file, boolean selected, boolean visible) {
        this.file = file;
        this.selected = selected;
        this.visible = visible;
    }
    
}
