/*
 * Binds the generic Presenter contract to ContactSelectionView for contact selection.
 */
package app.wallet.ui.airtime;

import app.base.ui.Presenter;

public interface ContactSelectionPresenter extends Presenter<ContactSelectionView> { }
