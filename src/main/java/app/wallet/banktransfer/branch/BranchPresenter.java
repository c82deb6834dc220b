/*
 * Presenter contract that ties the branch presenter to BranchView and adds no methods.
 */
package app.wallet.banktransfer.branch;

import app.base.ui.Presenter;

public interface BranchPresenter extends Presenter<BranchView> {

}
