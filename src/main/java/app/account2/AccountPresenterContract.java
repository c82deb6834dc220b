/*
 * Marker contract that ties the account presenter to the AccountView type.
 */
package app.account2;

import app.base.ui.Presenter;

public interface AccountPresenterContract extends Presenter<AccountView>  {
}
