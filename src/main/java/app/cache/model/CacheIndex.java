package app.cache.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable form of a cache listing; entries holds CacheEntry objects, which are themselves
 * declared Serializable.
 */
public class CacheIndex implements Serializable {

    public int version;

    public String cacheName;
    public String directory;

    public List<CacheEntry> entries;

}
