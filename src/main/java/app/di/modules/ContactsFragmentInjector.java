package app.di.modules;

import app.contacts.ui.ContactsFragment;

/** Injector for {@link ContactsFragment}. */
public interface ContactsFragmentInjector extends v.a.a<ContactsFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface ContactsFragmentInjectorFactory extends v.a.a.a_2<ContactsFragment> {}
}
