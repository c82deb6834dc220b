/*
 * Dagger Android injector for CallLogsFragment, plus the factory type that creates it per
 * instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.calllog.CallLogsFragment;

/** Injector for {@link CallLogsFragment}. */
public interface CallLogsFragmentInjector extends AndroidInjector<CallLogsFragment> {

  interface CallLogsFragmentInjectorFactory extends AndroidInjector.Factory<CallLogsFragment> {}
}
