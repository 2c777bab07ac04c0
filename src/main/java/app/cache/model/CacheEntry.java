package app.cache.model;

import java.io.File;
import java.io.Serializable;

/**
 * One cached file with its hit count and size; selected starts false.
 */
public class CacheEntry implements Serializable {

    public File file;
    public int hits;
    public int size;

    public boolean selected = false;

}
