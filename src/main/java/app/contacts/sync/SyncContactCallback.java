/*
 * Stores the contact list returned to a background ListenableWorker, and uses the worker only for
 * its application context to open UserRepository. Unusable responses return before storage is
 * touched. A usable response has its list sorted in place with FirstNameComparator and then
 * written into the repository. A failure changes nothing.
 */
package app.contacts.sync;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import androidx.work.ListenableWorker;

import app.contact.api.ContactApiResponse;
import app.contact.api.ProviderResponseBody;
import app.data.api.SimpleResponse;
import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Collections;
import java.util.List;

/**
 * Callback for the background sync run by SyncContactWorker or ContactSyncWorker. It replaces
 * the stored contacts with the server's list, sorted by first name.
 */
public final class SyncContactCallback implements Callback<ContactApiResponse> {

    public final ListenableWorker worker;

    public SyncContactCallback(ListenableWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onResponse(Call<ContactApiResponse> call, Response<ContactApiResponse> response) {
        if (!response.isSuccessful()) {
            ContactApiResponse body = response.body();
            if (body == null || body.code != HttpsURLConnection.HTTP_OK) {
                // Unlike the upload callback, this tests body.code rather than the HTTP status: a
                // missing body always has its error body parsed, while a body carrying code 401
                // skips parsing.
                if (body == null || body.code != HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    try {
                        SimpleResponse responseError =
                                new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                        String message = "onResponse: " + responseError;
                    } catch (JsonParseException e) {
                        // body is not a SimpleResponse; nothing to log
                    }
                }
                return;
            }
        }

        String message = "onResponse: " + response;
        ProviderResponseBody responseBody = response.body().responseBody;
        // An empty server list leaves the stored contacts unchanged, so a sync never empties the
        // store.
        if (responseBody.contacts.size() != 0) {
            List<SyncedContact> contacts = response.body().responseBody.contacts;
            // Sorting changes the order of the list held inside the response body itself.
            Collections.sort(contacts, FirstNameComparator.INSTANCE);

            // Replace the stored contacts with the sorted list from the server
            UserRepository repository = new UserRepository(worker.getApplicationContext());
            // Deletion runs only when something is stored, and the inserts that follow keep the
            // sorted order.
            if (repository.getContacts().size() != 0) {
                repository.deleteContacts();
            }
            int size = contacts.size();
            for (int i = 0; i < size; i++) {
                repository.insertContact(contacts.get(i));
            }
        }
    }

    @Override
    public void onFailure(Call<ContactApiResponse> call, Throwable t) {
        String message = t.getMessage();
    }
}
