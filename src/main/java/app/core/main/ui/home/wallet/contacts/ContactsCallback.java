/*
 * Receives the Retrofit result of a contacts request and reports it to the screen through the
 * presenter. A successful response hands the body's contact list to showContacts. A 401 or a
 * network failure goes to onContactsFailed, which shows the generic contacts error, and any other
 * code shows the server's message. The listener must be a ContactsPresenter, since every branch
 * casts it, and results are dropped when no view is attached.
 */
package app.core.main.ui.home.wallet.contacts;

import app.data.api.SimpleResponse;
import app.contact.api.ContactApiResponse;
import app.ui.chart.model.SyncedContact;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Contacts callback.
 */
public class ContactsCallback implements Callback<ContactApiResponse> {

    public final ContactsRepository repository;
    public final ContactsRepository.RepositoryListener listener;

    public ContactsCallback(ContactsRepository repository, ContactsRepository.RepositoryListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ContactApiResponse> call, Response<ContactApiResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            List<SyncedContact> contacts = response.body().responseBody.contacts;
            ContactsPresenter presenter = (ContactsPresenter) listener;
            // If the view has detached, nothing is shown and loading is not hidden here.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showContacts(contacts);
            }
        } else {
            // A 401 is not reported as session expiry here; it ends with the same generic error as
            // a network failure.
            if(response.code()==401){
                ((ContactsPresenter) listener).onContactsFailed();
            }else {
                // Other error codes normally carry a JSON body with a responseMessage. That message is
                // shown as it is; without a readable body the generic contacts error is shown.
                SimpleResponse errorResponse;
                try {
                    // Gson returns null for an empty body and throws JsonParseException for
                    // malformed JSON, so both cases reach the null check below.
                    errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException e) {
                    errorResponse = null;
                }
                if (errorResponse == null) {
                    ((ContactsPresenter) listener).onContactsFailed();
                    return;
                }
                // The message is passed on unchanged, and it is null when the body lacked that
                // field.
                String errorMessage = errorResponse.responseMessage;
                ContactsPresenter presenter = (ContactsPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showErrorMessage(errorMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ContactApiResponse> call, Throwable t) {
        /*
         * listener for network failed (unable to connect with server)
         */
        ((ContactsPresenter) listener).onContactsFailed();
    }
}
