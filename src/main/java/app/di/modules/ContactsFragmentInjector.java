/*
 * Dagger Android injector for ContactsFragment, plus the factory type that creates it per
 * instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.contacts.ui.ContactsFragment;

/** Injector for {@link ContactsFragment}. */
public interface ContactsFragmentInjector extends AndroidInjector<ContactsFragment> {

  interface ContactsFragmentInjectorFactory extends AndroidInjector.Factory<ContactsFragment> {}
}
