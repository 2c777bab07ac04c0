/*
 * Serializable holder for a list of cache entries and nothing else.
 */
package app.cache.model;

import java.io.Serializable;
import java.util.List;

public class CacheSnapshot implements Serializable {

    public List<CacheEntry> entries;

}
