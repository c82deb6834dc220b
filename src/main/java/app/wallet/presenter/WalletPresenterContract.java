/*
 * Presenter contract for WalletView, adding nothing beyond the base Presenter.
 */
package app.wallet.presenter;

import app.base.ui.Presenter;

public interface WalletPresenterContract extends Presenter<WalletView> {
}
