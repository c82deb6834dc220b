/*
 * Dagger factory that returns the static SharedPreferenceManager.instance instead of constructing
 * one, so every get hands out whatever object that field holds at the time of the call.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvotra.utils.SharedPreferenceManager;

/** Provides the shared {@link SharedPreferenceManager} instance for {@link ApplicationModule}. */
public final class SharedPreferenceManagerModule implements Factory {
  public final ApplicationModule module;

  public SharedPreferenceManagerModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    SharedPreferenceManager instance = SharedPreferenceManager.instance;
    // If the static field has not been set yet, this throws NullPointerException with the message
    // instead of injecting null.
    Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }
}
