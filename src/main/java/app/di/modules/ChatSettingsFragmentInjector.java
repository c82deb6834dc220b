/*
 * Dagger Android injector for ChatSettingsFragment; the nested factory builds an injector bound to
 * one fragment instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.settings.ChatSettingsFragment;

/** Injector for {@link ChatSettingsFragment}. */
public interface ChatSettingsFragmentInjector extends AndroidInjector<ChatSettingsFragment> {

  interface ChatSettingsFragmentInjectorFactory
      extends AndroidInjector.Factory<ChatSettingsFragment> {}
}
