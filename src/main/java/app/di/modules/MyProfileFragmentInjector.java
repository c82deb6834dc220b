package app.di.modules;

import app.settings.MyProfileFragment;

/** Injector for {@link MyProfileFragment}. */
public interface MyProfileFragmentInjector extends v.a.a<MyProfileFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface MyProfileFragmentInjectorFactory extends v.a.a.a_2<MyProfileFragment> {}
}
