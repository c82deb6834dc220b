/*
 * Presenter contract for ContactsView; it declares nothing beyond the base Presenter.
 */
package app.chat.contacts;

import app.base.ui.Presenter;

public interface ContactsPresenterContract extends Presenter<ContactsView> {


}
