/*
 * Marker view contract for the contacts screen, adding nothing to BaseView.
 */
package app.contacts.ui2;

import app.base.mvp.BaseView;

public interface ContactsView extends BaseView {
}
