/*
 * Dagger Android injector for SynchronizeContactActivity, with a nested factory that creates an
 * injector for one activity instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.activities.SynchronizeContactActivity;

/** Injector for {@link SynchronizeContactActivity}. */
public interface SynchronizeContactActivityInjector extends AndroidInjector<SynchronizeContactActivity> {

  interface SynchronizeContactActivityInjectorFactory extends AndroidInjector.Factory<SynchronizeContactActivity> {}
}
