/*
 * Dagger Android injector for StartActivity, plus the factory type that creates it per instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.activities.StartActivity;

/** Injector for {@link StartActivity}. */
public interface StartActivityInjector extends AndroidInjector<StartActivity> {

  interface StartActivityInjectorFactory extends AndroidInjector.Factory<StartActivity> {}
}
