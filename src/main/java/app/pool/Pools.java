package app.pool;

import android.util.Log;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.List;

/** Pools of re-usable objects.
 */
public final class Pools {

  /**
   * Objects pooled by FactoryPool must return a StatefulPoolable.PoolableImpl here, because
   * acquire and release cast the handle to it to flip its released flag.
   */
  public interface Poolable {
    StatefulPoolable getHandle();
  }

  public interface Factory<T> {
    T create();
  }

  public interface Resetter<T> {
    void reset(T object);
  }

  /**
   * Shared resetter that leaves objects untouched, used by the simple and synchronized pools.
   */
  public static final Resetter<Object> noOpResetter =
      new Resetter<Object>() {
        @Override
        public void reset(Object object) {
          // Do nothing.
        }
      };

  /**
   * Returns a non-synchronized {@link Pool} of the given size. The factory method is used to make
   * new instances when needed. Released objects are not reset.
   */
  public static <T extends Poolable> Pool<T> createSimplePool(int poolSize, Factory<T> factory) {
    Pool<T> pool = new SimplePool<T>(poolSize);
    // The raw cast lets the Object resetter serve any T, since it never touches the object.
    return new FactoryPool<T>(pool, factory, (Resetter) noOpResetter);
  }

  /**
   * Returns a synchronized {@link Pool} of the given size. The factory method is used to make
   * new instances when needed. Released objects are not reset.
   */
  public static <T extends Poolable> Pool<T> createSynchronizedPool(int poolSize,
                                                                    Factory<T> factory) {
    Pool<T> pool = new SynchronizedPool<T>(poolSize);
    return new FactoryPool<T>(pool, factory, (Resetter) noOpResetter);
  }

  /**
   * Returns a synchronized {@link Pool} holding up to 20 lists. New lists are created when
   * needed and lists are cleared when released.
   */
  public static <T> Pool<List<T>> createListPool() {
    // Keeps at most 20 idle lists. A release into a full pool returns false and that list is not
    // kept.
    Pool<List<T>> pool = new SynchronizedPool<List<T>>(20);
    return new FactoryPool<List<T>>(pool, new ListFactory<T>(), new ListResetter<T>());
  }

  /**
   * Implementation of {@link Pool} that uses a {@link Factory} to make new objects, and a
   * {@link Resetter} to clean objects being released.
   */
  public static final class FactoryPool<T> implements Pool<T> {
    public final Pool<T> pool;
    public final Resetter<T> resetter;
    public final Factory<T> factory;

    public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool gives null, and only then is a new object made by the factory.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", new StringBuilder("Created new ").append(result.getClass()).toString());
        }
      }

      // Mark the handed-out object as in use again
      if (result instanceof Poolable) {
        ((StatefulPoolable.PoolableImpl) ((Poolable) result).getHandle()).released = false;
      }

      return result;
    }

    @Override
    public boolean release(T object) {
      // The flag is set before reset and release, so the handle counts as released even when a
      // full pool turns the object away.
      if (object instanceof Poolable) {
        ((StatefulPoolable.PoolableImpl) ((Poolable) object).getHandle()).released = true;
      }
      // Reset always runs, even if the pool then rejects the object.
      resetter.reset(object);
      return pool.release(object);
    }
  }

}
