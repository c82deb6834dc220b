/*
 * Dagger Android injector for BottomSheetOtpFragment; the nested factory builds an injector bound
 * to one fragment instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.settings.BottomSheetOtpFragment;

/** Injector for {@link BottomSheetOtpFragment}. */
public interface BottomSheetOtpFragmentInjector extends AndroidInjector<BottomSheetOtpFragment> {

  interface BottomSheetOtpFragmentInjectorFactory
      extends AndroidInjector.Factory<BottomSheetOtpFragment> {}
}
