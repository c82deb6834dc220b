/*
 * Dagger factory with no provider dependencies that returns a new ChatMessageHelper, built with no
 * arguments, on every get call.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.call.ChatMessageHelper;

/** Provides a new {@link ChatMessageHelper} for {@link ApplicationModule}. */
public final class ChatMessageHelperModule implements Factory {
  public final ApplicationModule module;

  public ChatMessageHelperModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    ChatMessageHelper helper = new ChatMessageHelper();
    // checkNotNull throws NullPointerException with this message on a null value.
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
