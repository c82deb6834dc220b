/*
 * Binds the generic Presenter type to ContactSearchView for the contact screen.
 */
package app.contact.sync;

import app.base.ui.Presenter;

public interface ContactSearchPresenterContract extends Presenter<ContactSearchView> {
}
