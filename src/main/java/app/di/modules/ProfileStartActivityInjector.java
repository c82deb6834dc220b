/*
 * Dagger Android injector for ProfileStartActivityImpl, with a nested factory that creates one per
 * activity instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.profile.ProfileStartActivityImpl;

/** Injector for {@link ProfileStartActivityImpl}. */
public interface ProfileStartActivityInjector extends AndroidInjector<ProfileStartActivityImpl> {

  interface ProfileStartActivityInjectorFactory extends AndroidInjector.Factory<ProfileStartActivityImpl> {}
}
