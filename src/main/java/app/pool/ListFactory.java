/*
 * Supplies a fresh empty ArrayList whenever a pool has none free.
 */
package app.pool;

import java.util.ArrayList;
import java.util.List;

public class ListFactory<T> implements Pools.Factory<List<T>> {
        @Override
        public List<T> create() {
    return new ArrayList<>();
    }
  }
