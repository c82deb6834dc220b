/*
 * Dagger factory that creates a new InviteContactUtils with its no-argument constructor on each
 * get call, resolving no other bindings.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvotra.utils.InviteContactUtils;

/** Provides a new {@link InviteContactUtils} for {@link ApplicationModule}. */
public final class InviteContactUtilsModule implements Factory {
  public final ApplicationModule module;

  public InviteContactUtilsModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    InviteContactUtils utils = new InviteContactUtils();
    // Throws NullPointerException with this message if the value is null, so the binding never
    // yields null.
    Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable @Provides method");
    return utils;
  }
}
