package app.di.modules;

import com.misarel.pinmodule.PinActivity;

/** Injector for {@link PinActivity}. */
public interface PinActivityInjector extends v.a.a<PinActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface PinActivityInjectorFactory extends v.a.a.a_2<PinActivity> {}
}
