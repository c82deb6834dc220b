package app.contact.sync;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.ui.chart.UserRepository;

/**
 * Bridges network callbacks to the contact search view; callbacks cast their PresenterRef to this
 * class.
 */
public class ContactSearchPresenter extends WeakViewPresenter<ContactSearchView> implements PresenterHolder.PresenterRef, ContactSearchPresenterContract {
    public UserRepository contactRepository;
    public Context context;
    public String query;

    public static ContactSearchPresenter instance;

    public ContactSearchPresenter(Context context){
        this.context = context;
        contactRepository = new UserRepository(context);
    }

    /**
     * Each notify method does nothing once the weak view is gone; otherwise showLoading runs
     * before the message.
     */
    public void notifyLoginRequired(){
        if(getView() != null) {
            getView().showLoading();
            getView().showLoginRequired();
        }
    }

    public void notifyUnauthorized(){
        if(getView() != null) {
            getView().showLoading();
            getView().showUnauthorized();
        }
    }

    public void notifyError(String message){
        if(getView() != null) {
            getView().showLoading();
            getView().showErrorMessage(message);
        }
    }
}
