/*
 * Clears each list on release so a reused pooled list starts empty.
 */
package app.pool;

import java.util.List;

public class ListResetter<T> implements Pools.Resetter<List<T>> {
    @Override
    public void reset(List<T> object) {
    object.clear();
    }
  }
