package app.di.modules;

import app.call.ChatMessageHelper;

/** Provides a new {@link ChatMessageHelper} for {@link ApplicationModule}. */
public final class ChatMessageHelperModule implements v.b.c {
  public final ApplicationModule module;

  public ChatMessageHelperModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each get() builds a fresh helper, so callers never share one; module is not consulted.
    ChatMessageHelper helper = new ChatMessageHelper();
    f.z.a.x_2.a(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }
}
