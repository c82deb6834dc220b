/*
 * Dagger Android injector for DashboardActivity, with a nested factory that creates one per
 * activity instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.dashboard.DashboardActivity;

/** Injector for {@link DashboardActivity}. */
public interface DashboardActivityInjector extends AndroidInjector<DashboardActivity> {

  interface DashboardActivityInjectorFactory
      extends AndroidInjector.Factory<DashboardActivity> {}
}
