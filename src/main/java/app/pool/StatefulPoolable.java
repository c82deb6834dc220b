package app.pool;

/**
 * Handle of a pooled object that tracks whether the object has been released.
 *
 * @see Pools.Poolable
 */
public abstract class StatefulPoolable {

  /**
   * FactoryPool sets this handle's flag on release and clears it on acquire. The flag is volatile,
   * so checks on other threads see the latest write.
   */
  public static class PoolableImpl extends StatefulPoolable {
    public volatile boolean released;

    @Override
    public void checkNotReleased() {
      if (released) {
        throw new IllegalStateException("Already released");
      }
    }
  }

  public abstract void checkNotReleased();

}
