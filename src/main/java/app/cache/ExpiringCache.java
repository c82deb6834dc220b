/*
 * Key-value cache that wraps each value in a TimedValue and keeps it in a CapacityMap built with
 * the given capacity. A TimedValue's expiry time is the clock at insertion plus ttlMillis. The Map
 * and Cache methods unwrap values on the way out. Expiry is enforced only on read through get,
 * which lookup calls: a stale entry is removed and null is returned, while the other methods read
 * the store as it stands.
 */
package app.cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ExpiringCache<K, V> implements Cache<K, V>, Map<K, V> {
    public final CapacityMap<K, TimedValue<V>> store;
    public long ttlMillis;

    public ExpiringCache(int capacity, long ttl) {
        this.store = new CapacityMap<>(capacity);
        // A ttl of zero or less is rejected after the store is built; capacity is handed to
        // CapacityMap without a check here.
        if (ttl <= 0) {
            throw new IllegalArgumentException();
        }
        this.ttlMillis = ttl;
    }

    @Override // app.cache.Cache
    public V lookup(K k) {
        return get(k);
    }

    @Override // java.util.Map
    public void clear() {
        this.store.clear();
    }

    @Override // java.util.Map
    public boolean containsKey(Object key) {
        return this.store.containsKey(key);
    }

    @Override // java.util.Map
    public boolean containsValue(Object value) {
        for (TimedValue<V> timedValue : this.store.values()) {
            if (Objects.equals(timedValue.value, value)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.util.Map
    public Set<Entry<K, V>> entrySet() {
        // A new snapshot set of unwrapped entries, so changes to it or to its SimpleEntry objects
        // never reach the store.
        HashSet hashSet = new HashSet();
        for (Entry<K, TimedValue<V>> entry : this.store.entrySet()) {
            hashSet.add(new SimpleEntry(entry.getKey(), ((TimedValue) entry.getValue()).value));
        }
        return hashSet;
    }

    @Override // java.util.Map
    @Deprecated
    public V get(Object key) {
        TimedValue<V> timedValue = this.store.get(key);
        if (timedValue == null) {
            return null;
        }
        // Only strictly later than expiresAt counts as expired. With ttl 1000, a put at 5000 gives
        // expiresAt 6000: a get at 6000 returns the value, and a get at 6001 removes the entry and
        // returns null. A stored null reads the same as a missing key.
        if (System.currentTimeMillis() > timedValue.expiresAt) {
            remove(key);
            return null;
        }
        return timedValue.value;
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        return this.store.isEmpty();
    }

    @Override // java.util.Map
    public Set<K> keySet() {
        return this.store.keySet();
    }

    @Override // java.util.Map
    public V put(K k, V v) {
        // Each put stamps a fresh expiry, so replacing a key restarts its lifetime; the old value
        // is returned even if it had already expired.
        TimedValue<V> previous = this.store.put(k, new TimedValue<>(v, this.ttlMillis));
        if (previous != null) {
            return previous.value;
        }
        return null;
    }

    @Override // java.util.Map
    public void putAll(Map<? extends K, ? extends V> map) {
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override // java.util.Map
    public V remove(Object key) {
        TimedValue<V> removed = this.store.remove(key);
        if (removed == null) {
            return null;
        }
        return removed.value;
    }

    @Override // java.util.Map
    public int size() {
        return this.store.size();
    }

    @Override // java.util.Map
    public Collection<V> values() {
        // Collected into a HashSet copy, so equal values held under different keys appear once.
        HashSet hashSet = new HashSet();
        for (TimedValue<V> timedValue : this.store.values()) {
            hashSet.add(timedValue.value);
        }
        return hashSet;
    }

    public static class SimpleEntry<K, V> implements Entry<K, V> {
        public final K key;
        public V value;

        public SimpleEntry(K k, V v) {
            this.key = k;
            this.value = v;
        }

        @Override // java.util.Map.Entry
        public K getKey() {
            return this.key;
        }

        @Override // java.util.Map.Entry
        public V getValue() {
            return this.value;
        }

        @Override // java.util.Map.Entry
        public V setValue(V v) {
            V oldValue = this.value;
            this.value = v;
            return oldValue;
        }
    }

    /**
     * equals and hashCode use only value, so wrappers of equal values with different expiry times
     * compare equal.
     */
    public static class TimedValue<V> {
        public final long expiresAt;
        public final V value;

        public TimedValue(V v, long ttl) {
            this.value = v;
            this.expiresAt = System.currentTimeMillis() + ttl;
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (!(obj instanceof TimedValue)) {
                return false;
            }
            TimedValue timedValue = (TimedValue) obj;
            return this.value.equals(timedValue.value);
        }

        @Override // java.lang.Object
        public int hashCode() {
            return this.value.hashCode();
        }
    }
}
