/*
 * Reports the result of the user profile request to the contacts screen through its presenter. A
 * 2xx body goes to showUserProfile, a 401 to showSessionExpired, any other code to showKycError
 * with the parsed error body, and a network failure to showNetworkError. The listener must be a
 * ContactsPresenter because every branch casts it.
 */
package app.core.main.ui.home.wallet.contacts;

import app.transfer.validate.KycResponse;
import app.kyc.UserProfileResponse;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

import okhttp3.ResponseBody;

/**
 * Handles the user-profile request started by ContactsPresenter.loadContacts. Each outcome calls
 * hideLoading first, then one result method.
 */
public class ContactsContactsCallback implements Callback<UserProfileResponse> {

    /**
     * Cast to ContactsPresenter in every branch to reach the attached view.
     */
    public final ContactsRepository.RepositoryListener listener;

    public ContactsContactsCallback(ContactsRepository repository, ContactsRepository.RepositoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {

        if (response.isSuccessful() || response.code() == 200) {
            UserProfileResponse userProfile = response.body();
            ContactsPresenter presenter = (ContactsPresenter) listener;
            // With no attached view the profile is dropped and nothing else is notified.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showUserProfile(userProfile);
            }
        } else {
            // Unlike the contacts list callback, which sends a 401 to onContactsFailed, this path
            // tells the view the session expired.
            if(response.code()==401){
                ContactsPresenter presenter = (ContactsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showSessionExpired();
                }
            }else {
                // May be null, so showKycError has to handle a null argument.
                KycResponse errorResponse = getErrorResponse(response);
                ContactsPresenter presenter = (ContactsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showKycError(errorResponse);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        /*
         * listener for network failed (unable to connect with server)
         */
        ContactsPresenter presenter = (ContactsPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkError();
        }
    }

    /**
     * Returns null without an error body, or when the body is not valid JSON.
     */
    private KycResponse getErrorResponse(Response<UserProfileResponse> response) {
        Gson gson = new Gson();
        KycResponse errorResponse = null;
        ResponseBody errorBody = response.errorBody();
        // Without this check charStream would be called on null when the response has no error
        // body.
        if (errorBody != null) {
            try {
                // Gson also returns null for an empty error body, so the caller sees null in that
                // case too.
                errorResponse = gson.fromJson(errorBody.charStream(), KycResponse.class);
            } catch (com.google.gson.JsonParseException e) {
                errorResponse = null;
            }
        }
        return errorResponse;
    }
}
