/*
 * The outcomes the branch callback delivers: the branch list, unauthorized, no connection, or an
 * error message.
 */
package app.wallet.banktransfer.branch;

import app.base.mvp.BaseView;

import bank.branch.BankBranchResponse;

public interface BranchView extends BaseView {



    void showErrorMessage(String msg);

    void showNoConnection();

    void showUnauthorized();

    void showBranches(BankBranchResponse data);
}
