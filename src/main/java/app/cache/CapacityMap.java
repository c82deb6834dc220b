package app.cache;

import java.util.LinkedHashMap;

/**
 * Map holding at most capacity entries: a put past that drops the least recently used entry.
 */
public class CapacityMap<K, V> extends LinkedHashMap<K, V> {
    public final int capacity;

    public CapacityMap(int capacity) {
        super(16, 0.75f, true);
        this.capacity = capacity;
    }

    @Override
    protected boolean removeEldestEntry(java.util.Map.Entry<K, V> eldest) {
        return size() > capacity;
    }
}
