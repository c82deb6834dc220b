package app.wallet.paycontacts;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 * Keeps the context and a UserRepository built from it. accessToken stays null until it is
 * assigned.
 */
public class ContactPayPresenterImpl extends WeakViewPresenter<ContactPayView>
        implements ContactPayHolder.Attachable, ContactPayPresenter {
    public Context context;
    public UserRepository tokenStore;
    public String accessToken;
    public static ContactPayPresenterImpl instance;

    public ContactPayPresenterImpl(Context context) {
        this.context = context;
        tokenStore = new UserRepository(context);
    }

   }
