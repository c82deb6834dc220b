/*
 * Two-method key-value contract, lookup by key and put, which ExpiringCache implements.
 */
package app.cache;

public interface Cache<K, V> {
    V lookup(K k);

    V put(K k, V v);
}
