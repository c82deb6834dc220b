/*
 * Routes the result of a contacts request to the SearchPresenter's view. A 401 or a transport
 * failure goes to onContactsSessionExpired. Other error statuses show a message taken from the
 * error body or the HTTP status text, and a success shows the contact list. The listener is cast
 * to SearchPresenter, so any other SessionListener throws ClassCastException.
 */
package app.search;

import app.ui.chart.model.SyncedContact;
import app.data.api.SimpleResponse;
import app.contact.api.ContactApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class ContactsCallback implements Callback<ContactApiResponse> {
    public final RequestManager owner;
    public final RequestManager.SessionListener presenter;

    public ContactsCallback(RequestManager owner, RequestManager.SessionListener presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ContactApiResponse> call, Response<ContactApiResponse> response) {
        String str = owner.tag;
        // Any status outside 200–299, such as 404 or 500, enters this branch. A 401 is checked
        // first and returns before any message is built.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                ((SearchPresenter) presenter).onContactsSessionExpired();
                return;
            }
            String errorMessage = response.message();
            try {
                // When the error body parses, its responseMessage replaces the status text. A null
                // parse result leaves the status text unchanged.
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    errorMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            if (presenter.getView() != null) {
                // showLoading is called before the outcome method, and nothing is shown while no
                // view is attached.
                presenter.getView().showLoading();
                presenter.getView().showContactsError(errorMessage);
            }
        } else {
            // A successful response must carry a body with a non-null responseBody, since both are
            // dereferenced directly.
            List<SyncedContact> contacts = response.body().responseBody.contacts;
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showContacts(contacts);
            }
        }
    }

    @Override
    public void onFailure(Call<ContactApiResponse> call, Throwable th) {
        String str = owner.tag;
        th.getMessage();
        ((SearchPresenter) presenter).onContactsSessionExpired();
    }
}
