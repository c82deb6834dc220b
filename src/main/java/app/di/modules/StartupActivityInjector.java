package app.di.modules;

import com.misarel.activities.StartupActivity;

/** Injector for {@link StartupActivity}. */
public interface StartupActivityInjector extends v.a.a<StartupActivity> {
  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface StartupActivityInjectorFactory extends v.a.a.a_2<StartupActivity> {}
}
