/*
 * Holds the context and a UserRepository from which CurrencySelectionListener loads the access
 * token into token. On a 401 the transfer callbacks call onSessionExpired, which hides loading and
 * shows session expiry if a view is attached.
 */
package app.wallet.currency.transfer;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class TransferPresenter extends WeakViewPresenter<TransferView> implements TransferHelper.TransferListener, TransferContract {

    public String token;
    public UserRepository preferences;

    public Context context;

    public static TransferPresenter instance;

    public TransferPresenter(Context context) {
        this.context = context;
        preferences = new UserRepository(context);
    }


    public void onSessionExpired() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showSessionExpired();
        }
    }
}
