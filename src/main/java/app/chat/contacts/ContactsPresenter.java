package app.chat.contacts;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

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
     * Used for both 401 and transport failure; it does nothing once the view is detached.
     */
    public void onLoadFailed() {

        if (getView() != null) {
            getView().hideLoading();
            getView().showNetworkError();
        }

    }
}
