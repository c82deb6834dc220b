package app.di.modules;

import app.dashboard.DashboardFragment;

/** Injector for {@link DashboardFragment}. */
public interface DashboardFragmentInjector extends v.a.a<DashboardFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface DashboardFragmentInjectorFactory extends v.a.a.a_2<DashboardFragment> {}
}
