/*
 * Dagger Android injector for PinActivity, plus the factory that creates it per instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.pinmodule.PinActivity;

/** Injector for {@link PinActivity}. */
public interface PinActivityInjector extends AndroidInjector<PinActivity> {

  interface PinActivityInjectorFactory extends AndroidInjector.Factory<PinActivity> {}
}
