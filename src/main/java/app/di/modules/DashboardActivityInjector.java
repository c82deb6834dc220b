package app.di.modules;

import com.misarel.dashboard.DashboardActivity;

/** Injector for {@link DashboardActivity}. */
public interface DashboardActivityInjector extends v.a.a<DashboardActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface DashboardActivityInjectorFactory
      extends v.a.a.a_2<DashboardActivity> {}
}
