package app.wallet.paycontacts;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 * Keeps the context and a UserRepository built from it. token stays null until it is
 * assigned.
 */
public class ContactPayPresenterImpl extends WeakViewPresenter<ContactPayView>
        implements ContactPayHolder.Attachable, ContactPayPresenter {
    public Context context;
    public UserRepository session;
    public String token;
    public static ContactPayPresenterImpl instance;

    public ContactPayPresenterImpl(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }

   }
