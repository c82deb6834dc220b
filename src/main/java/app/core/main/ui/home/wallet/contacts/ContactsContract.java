package app.core.main.ui.home.wallet.contacts;

import app.base.ui.Presenter;

/**
 * Interface to communicate between Contacts view and Presenter.
 */
public interface ContactsContract extends Presenter<ContactsView> {}
