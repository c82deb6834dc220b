package app.di.modules;

import app.settings.ChatSettingsFragment;

/** Injector for {@link ChatSettingsFragment}. */
public interface ChatSettingsFragmentInjector extends v.a.a<ChatSettingsFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface ChatSettingsFragmentInjectorFactory
      extends v.a.a.a_2<ChatSettingsFragment> {}
}
