/*
 * Dagger factory that builds a new ChatViewUtils with no arguments per get call and depends on no
 * other binding.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.chat2.ChatViewUtils;

/** Provides a new {@link ChatViewUtils} for {@link ApplicationModule}. */
public final class ChatViewUtilsModule implements Factory {
  public final ApplicationModule module;

  public ChatViewUtilsModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ChatViewUtils utils = new ChatViewUtils();
    // Throws NullPointerException with this message on null, keeping the non-null contract of the
    // binding.
    Preconditions.checkNotNull(utils, "Cannot return null from a non-@Nullable @Provides method");
    return utils;
  }
}
