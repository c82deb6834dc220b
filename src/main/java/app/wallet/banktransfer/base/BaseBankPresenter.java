/*
 * Presenter contract that ties the bank transfer presenter to BaseBankView and adds no methods.
 */
package app.wallet.banktransfer.base;

import app.base.ui.Presenter;

public interface BaseBankPresenter extends Presenter<BaseBankView> {
    
}
