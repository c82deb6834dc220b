/*
 * Dagger Android injector for StartupActivity, plus the factory type that creates it per instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.activities.StartupActivity;

/** Injector for {@link StartupActivity}. */
public interface StartupActivityInjector extends AndroidInjector<StartupActivity> {
  interface StartupActivityInjectorFactory extends AndroidInjector.Factory<StartupActivity> {}
}
