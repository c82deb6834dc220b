/*
 * Handles the reply to the contact upload. A non-2xx status goes through the presenter: 401 is
 * reported as unauthorized, and any other code as an error carrying the message parsed from the
 * error body. A 2xx reply with a body hands its contact list to the view if the view is still
 * attached. A 2xx reply without a body changes nothing. A network failure is also reported as
 * unauthorized.
 */
package app.contact.sync;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import app.contact.api.ContactApiResponse;
import app.data.api.SimpleResponse;
import app.ui.chart.model.SyncedContact;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsCallback implements Callback<ContactApiResponse> {
    /**
     * Cast to ContactSearchPresenter on each use, so any other PresenterRef implementation would
     * throw ClassCastException.
     */
    public final PresenterHolder.PresenterRef presenter;

    public ContactsCallback(PresenterHolder holder, PresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(final Call<ContactApiResponse> call, final Response<ContactApiResponse> response) {

        if (!response.isSuccessful() && response.code() != 200) {
            // HTTP Status code outside the range (200 - 299)
            if (response.code() == 401) {
                ((ContactSearchPresenter) (presenter)).notifyUnauthorized();
            } else {
                SimpleResponse errorResponse = null;
                try {
                    errorResponse = (new Gson()).fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; shown as an empty body
                }
                // An empty or non-JSON error body leaves null, giving an empty message.
                if (errorResponse != null) {
                    ((ContactSearchPresenter) (presenter)).notifyError(errorResponse.responseMessage);
                } else {
                    ((ContactSearchPresenter) (presenter)).notifyError("");
                }
            }
        } else if (response.body() != null) {
            // Request was OK.
            List<SyncedContact> contacts = response.body().responseBody.contacts;
            ContactSearchPresenter contactPresenter = (ContactSearchPresenter) presenter;
            // The weak view may already be released when the reply arrives; then the list is
            // dropped.
            if (contactPresenter.getView() != null) {
                contactPresenter.getView().showContacts(contacts);
            }
        }
    }

    @Override
    public void onFailure(final Call<ContactApiResponse> call, final Throwable t) {
        ((ContactSearchPresenter) (presenter)).notifyUnauthorized();
    }
}
