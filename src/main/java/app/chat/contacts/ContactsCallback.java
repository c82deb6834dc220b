/*
 * Maps the sync response onto the contacts view through the ContactsPresenter passed in as view.
 * Success shows the contact list, 401 and transport failure both call onLoadFailed, and other
 * errors show a message.
 */
package app.chat.contacts;

import app.contact.api.ContactApiResponse;
import app.data.api.SimpleResponse;
import app.ui.chart.model.SyncedContact;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class ContactsCallback implements Callback<ContactApiResponse> {

    public final ContactsHolder presenter;
    public final ContactsHolder.Callback view;

    public ContactsCallback(ContactsHolder presenter,
                            ContactsHolder.Callback view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onResponse(Call<ContactApiResponse> call,
                           Response<ContactApiResponse> response) {

        // isSuccessful already covers 200, so any 2xx code takes this branch.
        if (response.isSuccessful() || response.code() == 200) {

            List<SyncedContact> contacts = response.body().responseBody.contacts;
            // view must be a ContactsPresenter, since every branch casts it.
            ContactsPresenter contactsPresenter = (ContactsPresenter) view;

            // A body without a contacts list only hides loading.
            if (contactsPresenter.getView() != null) {
                contactsPresenter.getView().hideLoading();
                if (contacts != null) {
                    contactsPresenter.getView().showContacts(contacts);
                }
            }

        } else if (response.code() == 401) {

            ((ContactsPresenter) view).onLoadFailed();

        } else {

            // Starts as the HTTP status text and is replaced only when the error body parses to a
            // non-null SimpleResponse; a JSON parse error keeps the status text.
            String message = response.message();
            try {
                SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class );
                if (simpleResponse != null) {
                    message = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }

            ContactsPresenter contactsPresenter = (ContactsPresenter) view;
            if (contactsPresenter.getView() != null) {
                contactsPresenter.getView().hideLoading();
                // Uses showMessage rather than showNetworkError, so the server's text reaches the
                // screen.
                contactsPresenter.getView().showMessage(message);
            }


        }

    }

    @Override
    public void onFailure(Call<ContactApiResponse> call,
                          Throwable t) {

        ((ContactsPresenter) view).onLoadFailed();

    }
}
