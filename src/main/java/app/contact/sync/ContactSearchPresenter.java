package app.contact.sync;

import android.content.Context;

import com.google.gson.JsonObject;

import app.network.api2.ChannelApi;
import app.network.api2.ReactionApi;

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
     * Each notify method does nothing once the weak view is gone; otherwise hideLoading runs
     * before the message.
     */
    public void notifyLoginRequired(){
        if(getView() != null) {
            getView().hideLoading();
            getView().showLoginRequired();
        }
    }

    public void notifyUnauthorized(){
        if(getView() != null) {
            getView().hideLoading();
            getView().showUnauthorized();
        }
    }

    public void notifyError(String message){
        if(getView() != null) {
            getView().hideLoading();
            getView().showErrorMessage(message);
        }
    }

    /** The shared presenter of the contact screen, made on first use. */
    public static ContactSearchPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new ContactSearchPresenter(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends the phone contacts; the matched users come back through ContactsCallback. */
    public void fetchContacts(JsonObject params) {
        String token = contactRepository.getAccessToken();
        ChannelApi.getInstance().service.uploadContacts("Bearer ".concat(token), params)
                .enqueue(new ContactsCallback(PresenterHolder.getInstance(), this));
    }

    /** Follows the user named by "slug"; the reply goes through FollowCallback. */
    public void follow(JsonObject params) {
        String token = contactRepository.getAccessToken();
        ReactionApi.getInstance().service.follow("Bearer ".concat(token), params)
                .enqueue(new FollowCallback(PresenterHolder.getInstance(), this));
    }

    /** Unfollows the user named by "slug" (the row's Unfollow button); the reply goes through InviteCallback. */
    public void invite(JsonObject params) {
        String token = contactRepository.getAccessToken();
        ReactionApi.getInstance().service.unFollowUser("Bearer ".concat(token), params)
                .enqueue(new InviteCallback(PresenterHolder.getInstance(), this));
    }
}
