package app.di.modules;

import com.talvotra.utils.ChatTimeUtils;

/** Provides a new {@link ChatTimeUtils} for {@link ApplicationModule}. */
public final class ChatTimeUtilsModule implements v.b.c {
  public final ApplicationModule module;

  public ChatTimeUtilsModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each get() builds a fresh instance; the held module is not consulted.
    ChatTimeUtils utils = new ChatTimeUtils();
    f.z.a.x_2.a(utils, "Cannot return null from a non-@Nullable @Provides method");
    return utils;
  }
}
