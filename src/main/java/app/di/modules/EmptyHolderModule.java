package app.di.modules;

import app.call.EmptyHolder;

/** Provides a new {@link EmptyHolder} for {@link ApplicationModule}. */
public final class EmptyHolderModule implements v.b.c {
  public final ApplicationModule module;

  public EmptyHolderModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each get() builds a fresh holder; the held module is not consulted.
    EmptyHolder holder = new EmptyHolder();
    f.z.a.x_2.a(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
