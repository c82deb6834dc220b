/*
 * Dagger factory that constructs a fresh MessageSender from the provided Application each time get
 * runs, so separate calls yield separate senders.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import app.chat2.MessageSender;

import javax.inject.Provider;

/** Provides a new {@link MessageSender} for {@link ApplicationModule}. */
public final class ApplicationPreferencesModule implements Factory {
  public final ApplicationModule module;
  public final Provider<Application> applicationProvider;

  public ApplicationPreferencesModule(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    Application application = applicationProvider.get();
    MessageSender sender = new MessageSender(application);
    // Throws NullPointerException carrying this message if the sender were null, so a null never
    // reaches an injection site.
    Preconditions.checkNotNull(sender, "Cannot return null from a non-@Nullable @Provides method");
    return sender;
  }
}
