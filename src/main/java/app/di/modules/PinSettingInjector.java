package app.di.modules;

import com.misarel.pinmodule.PinSetting;

/** Injector for {@link PinSetting}. */
public interface PinSettingInjector extends v.a.a<PinSetting> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface PinSettingInjectorFactory extends v.a.a.a_2<PinSetting> {}
}
