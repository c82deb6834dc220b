/*
 * Dagger Android injector for PinSetting, plus the factory that creates it per instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.pinmodule.PinSetting;

/** Injector for {@link PinSetting}. */
public interface PinSettingInjector extends AndroidInjector<PinSetting> {

  interface PinSettingInjectorFactory extends AndroidInjector.Factory<PinSetting> {}
}
