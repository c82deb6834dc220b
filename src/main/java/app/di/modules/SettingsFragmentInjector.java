/*
 * Dagger Android injector for SettingsFragment, plus the factory type that creates it per
 * instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.settings.SettingsFragment;

/** Injector for {@link SettingsFragment}. */
public interface SettingsFragmentInjector extends AndroidInjector<SettingsFragment> {

  interface SettingsFragmentInjectorFactory extends AndroidInjector.Factory<SettingsFragment> {}
}
