/*
 * Dagger Android injector for MyProfileFragment, plus the factory type that creates it per
 * instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.settings.MyProfileFragment;

/** Injector for {@link MyProfileFragment}. */
public interface MyProfileFragmentInjector extends AndroidInjector<MyProfileFragment> {

  interface MyProfileFragmentInjectorFactory extends AndroidInjector.Factory<MyProfileFragment> {}
}
