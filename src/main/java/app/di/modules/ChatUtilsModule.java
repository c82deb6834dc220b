/*
 * Dagger factory that returns a fresh ChatUtils from its no-argument constructor on every get,
 * with nothing cached.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvotra.utils.ChatUtils;

/** Provides a new {@link ChatUtils} for {@link ApplicationModule}. */
public final class ChatUtilsModule implements Factory {
  public final ApplicationModule module;

  public ChatUtilsModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ChatUtils utils = new ChatUtils();
    // Fails with NullPointerException and this message if given null, so injection never receives
    // null.
    Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable @Provides method");
    return utils;
  }
}
