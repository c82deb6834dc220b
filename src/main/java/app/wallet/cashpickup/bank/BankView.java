/*
 * Presenter contract for the bank screen, bound to BankViewCallbacks views.
 */
package app.wallet.cashpickup.bank;

import app.base.ui.Presenter;

public interface BankView extends Presenter<BankViewCallbacks> {}
