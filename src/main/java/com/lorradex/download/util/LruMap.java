/*
 * Map bounded by maxSize; with access order on, the least recently used entry is evicted once an
 * insertion pushes the size past the limit.
 */
package com.lorradex.download.util;

import java.util.LinkedHashMap;
import java.util.Map;

import com.lorradex.annotation.Revision;

@Revision(value = {0, 1, 38, 27})
public class LruMap<K, T> extends LinkedHashMap<K, T> {

    public int maxSize;

    public LruMap() {
        this(4, 4);
    }

    public LruMap(int initialCapacity, int maxSize) {
        this(initialCapacity, maxSize, true);
    }

    public LruMap(int initialCapacity, int maxSize, boolean accessOrder) {
        super(initialCapacity, 0.75f, accessOrder);
        setMaxSize(maxSize);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, T> eldest) {
        // Each put removes one eldest entry at most; with maxSize 4, a fifth put gives size 5, so
        // one entry is evicted.
        return size() > maxSize;
    }
}
