package app.di.modules;

import com.misarel.activities.SynchronizeContactActivity;

/** Injector for {@link SynchronizeContactActivity}. */
public interface SynchronizeContactActivityInjector extends v.a.a<SynchronizeContactActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface SynchronizeContactActivityInjectorFactory extends v.a.a.a_2<SynchronizeContactActivity> {}
}
