/*
 * Presenter for TransferView, and the type TransferResultCallback casts its TransferHandler to
 * before calling the view. Building it stores the given context and creates a UserRepository from
 * that context.
 */
package app.wallet.transfer;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

import app.ui.chart.UserRepository;

public class TransferPresenter extends WeakViewPresenter<TransferView>
        implements BankFlowContract.TransferHandler, TransferContract {

    public String requestTag;

    public static TransferPresenter instance;

    public Context context;


    public UserRepository apiClient;

    public TransferPresenter(Context context) {
        this.context = context;
        apiClient = new UserRepository(context);
    }
}
