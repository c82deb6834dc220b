package app.core.main.ui.home.wallet.contacts;

import android.content.Context;

import app.util.NetworkUtils;
import app.base.ui.WeakViewPresenter;
import app.kyc.UserProfileResponse;
import app.network.api2.StoryApi;
import app.ui.chart.UserRepository;

import retrofit2.Call;

import java.util.Objects;

/**
 * Loads the user profile for the contacts screen. Results arrive through ContactsContactsCallback.
 */
public class ContactsPresenter extends WeakViewPresenter<ContactsView> implements ContactsRepository.RepositoryListener, ContactsContract {

    public static ContactsPresenter instance;
    public UserRepository repository;

    public Context context;
    public String accessToken;
    public ContactsPresenter( Context context) {
        this.context = context;
        this.repository = new UserRepository(context);
    }



    public void loadContacts() {
        // Does nothing when no view is attached.
        if (isViewAttached()) {
            boolean connected = NetworkUtils.isConnected(context);
            if (connected) {
                accessToken = repository.getAccessToken();
                // showLoading is called before the request starts, and the callback calls
                // hideLoading when it finishes.
                Objects.requireNonNull(getView()).showLoading();

                // The token must be non-null. With an empty token no request is sent and the view
                // is told the load failed.
                if (!accessToken.isEmpty()) {
                    String authorization = "Bearer " + accessToken;
                    Call<UserProfileResponse> call = StoryApi.getInstance().service.getKycUserProfile(authorization);
                    if (ContactsRepository.instance == null) {
                        ContactsRepository.instance = new ContactsRepository();
                    }
                    call.enqueue(new ContactsContactsCallback(ContactsRepository.instance, this));
                } else {
                    onContactsFailed();
                }
            } else {
                (Objects.requireNonNull(getView())).showNetworkError();
            }
        }
    }

    /**
     * Called for a 401 or a network failure of the contacts request, or when no access token is stored.
     */
    public void onContactsFailed() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showContactsError();
        }
    }
}
