/*
 * Observer that ignores the emitted Boolean and reloads contacts through the fragment's view model
 * on every emission, false included.
 */
package app.contacts.ui;

import androidx.lifecycle.Observer;

public final class ViewModelRefreshObserver<T> implements Observer {
  public final ContactsFragment fragment;

  public ViewModelRefreshObserver(ContactsFragment contactsFragment) {
    this.fragment = contactsFragment;
  }

  @Override
  public void onChanged(Object value) {
    Boolean bool = (Boolean) value;
    fragment.getViewModel().refreshContacts();
  }
}
