package app.di.modules;

import app.settings.SettingsFragment;

/** Injector for {@link SettingsFragment}. */
public interface SettingsFragmentInjector extends v.a.a<SettingsFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface SettingsFragmentInjectorFactory extends v.a.a.a_2<SettingsFragment> {}
}
