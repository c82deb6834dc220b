/*
 * Dagger factory that creates a new ChatTimeUtils with its no-argument constructor each time get
 * runs; it resolves no other bindings.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvotra.utils.ChatTimeUtils;

/** Provides a new {@link ChatTimeUtils} for {@link ApplicationModule}. */
public final class ChatTimeUtilsModule implements Factory {
  public final ApplicationModule module;

  public ChatTimeUtilsModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ChatTimeUtils utils = new ChatTimeUtils();
    // Throws NullPointerException with this message if the value is null, keeping the binding
    // non-null.
    Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable @Provides method");
    return utils;
  }
}
