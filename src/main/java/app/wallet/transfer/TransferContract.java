/*
 * Presenter contract for the transfer screen, bound to a TransferView.
 */
package app.wallet.transfer;

import app.base.ui.Presenter;

public interface TransferContract extends Presenter<TransferView> {
}
