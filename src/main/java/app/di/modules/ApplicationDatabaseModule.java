/*
 * Dagger factory that builds a new NoMediaFileCreator on every get call, after first pulling the
 * Application from its provider; no result is cached between calls.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import app.chat2.NoMediaFileCreator;

import javax.inject.Provider;

/** Provides a new {@link NoMediaFileCreator} for {@link ApplicationModule}. */
public final class ApplicationDatabaseModule implements Factory {
  public final ApplicationModule module;
  public final Provider<Application> applicationProvider;

  public ApplicationDatabaseModule(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    Application application = applicationProvider.get();
    NoMediaFileCreator creator = new NoMediaFileCreator(application);
    // Preconditions.checkNotNull throws NullPointerException with this message if the value is
    // null, keeping the non-null contract of the binding.
    Preconditions.checkNotNull(creator, "Cannot return null from a non-@Nullable @Provides method");
    return creator;
  }
}
