package app.di.modules;

import app.settings.BottomSheetOtpFragment;

/** Injector for {@link BottomSheetOtpFragment}. */
public interface BottomSheetOtpFragmentInjector extends v.a.a<BottomSheetOtpFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface BottomSheetOtpFragmentInjectorFactory
      extends v.a.a.a_2<BottomSheetOtpFragment> {}
}
