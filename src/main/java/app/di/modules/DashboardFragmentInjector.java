/*
 * Dagger Android injector for DashboardFragment, with a nested factory that creates one per
 * fragment instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.chat.dashboard.DashboardFragment;

/** Injector for {@link DashboardFragment}. */
public interface DashboardFragmentInjector extends AndroidInjector<DashboardFragment> {

  interface DashboardFragmentInjectorFactory extends AndroidInjector.Factory<DashboardFragment> {}
}
