/*
 * Binds the generic Presenter contract to CountrySelectionView for country selection.
 */
package app.wallet.ui.airtime.country;

import app.base.ui.Presenter;

public interface CountrySelectionPresenter extends Presenter<CountrySelectionView> { }
