package app.di.modules;

import com.misarel.activities.StartActivity;

/** Injector for {@link StartActivity}. */
public interface StartActivityInjector extends v.a.a<StartActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface StartActivityInjectorFactory extends v.a.a.a_2<StartActivity> {}
}
