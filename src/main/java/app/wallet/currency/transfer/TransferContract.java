/*
 * Binds the transfer presenter contract to TransferView through the generic Presenter interface.
 */
package app.wallet.currency.transfer;

import app.base.ui.Presenter;

public interface TransferContract extends Presenter<TransferView> {

}
