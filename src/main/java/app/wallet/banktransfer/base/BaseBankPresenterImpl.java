/*
 * Presenter for the bank transfer screen that also serves as the BaseBankHost that
 * BaseBankCallback casts back to reach the view. The constructor builds a UserRepository from the
 * given context.
 */
package app.wallet.banktransfer.base;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

public class BaseBankPresenterImpl extends WeakViewPresenter<BaseBankView> implements BaseBankHelper.BaseBankHost, BaseBankPresenter {

    public static BaseBankPresenterImpl instance;
    public String tag;
    public Context context;
    public UserRepository apiClient;

    public BaseBankPresenterImpl(Context context) {
        this.context = context;
        this.apiClient = new UserRepository(context);
    }



}
