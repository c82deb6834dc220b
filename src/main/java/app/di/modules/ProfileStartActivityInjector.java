package app.di.modules;

import com.misarel.profile.ProfileStartActivityImpl;

/** Injector for {@link ProfileStartActivityImpl}. */
public interface ProfileStartActivityInjector extends v.a.a<ProfileStartActivityImpl> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface ProfileStartActivityInjectorFactory extends v.a.a.a_2<ProfileStartActivityImpl> {}
}
