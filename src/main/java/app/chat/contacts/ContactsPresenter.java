package app.chat.contacts;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

import java.util.Objects;

/**
 * Presenter of the contact Fragment.
 */
public class ContactsPresenter extends WeakViewPresenter<ContactsView> implements
        ContactsHolder.Callback,
        ContactsPresenterContract {

    /**
     * Set from the user repository just before each sync request.
     */
    public String token;
    public Context context;
    public UserRepository prefs;
    public static ContactsPresenter instance;

    public ContactsPresenter(Context context) {

        this.context = context;
        this.prefs = new UserRepository(context);

    }


    /**
     * Used for both 401 and transport failure; it requires an attached view or throws
     * NullPointerException.
     */
    public void onLoadFailed() {

        Objects.requireNonNull(getView()).hideLoading();
        getView().showNetworkError();

    }
}
