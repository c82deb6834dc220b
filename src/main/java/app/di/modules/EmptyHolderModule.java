/*
 * Dagger factory that returns a new EmptyHolder from its no-argument constructor on each get call,
 * needing no other binding.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.call.EmptyHolder;

/** Provides a new {@link EmptyHolder} for {@link ApplicationModule}. */
public final class EmptyHolderModule implements Factory {
  public final ApplicationModule module;

  public EmptyHolderModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    EmptyHolder holder = new EmptyHolder();
    // Throws NullPointerException with this message if the holder is null, keeping the binding
    // non-null.
    Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
