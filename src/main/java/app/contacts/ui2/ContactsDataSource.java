/*
 * Loads contacts page by page from the users endpoint for the Paging library, keyed by page
 * number. The bearer token is built once, when the source is created. loadInitial fetches page 1
 * and gives Paging the key 2, and each loadAfter fetches the page in its key and passes on the
 * next key. Pages are requested until a key equals the reported total. loadBefore is empty, so no
 * earlier pages are ever loaded.
 */
package app.contacts.ui2;

import android.content.Context;

import app.constants.AppConstants;
import app.data.api.contact.ContactResponse;
import app.data.api.contact.ParticipantRecord;
import app.core.main.network.client.ApiClient;
import app.network.api.WakandaApi;
import app.ui.chart.UserRepository;

import java.util.List;

import androidx.paging.PageKeyedDataSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsDataSource extends PageKeyedDataSource<Integer, ParticipantRecord> {
    public String token;
    public UserRepository prefs;

    public ContactsDataSource(Context context) {
        prefs = new UserRepository(context);
        // The token is read only here, so a token stored later reaches only a new source from the
        // factory.
        token = new StringBuilder().append(AppConstants.BEARER_PREFIX).append(prefs.getAccessToken()).toString();
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, ParticipantRecord> callback) {
        // The first request always asks for page 1 with five records; params.requestedLoadSize is
        // not consulted.
        int page = 1;
        int per_page = 5;

        ApiClient.getClient("https://api.chatapp.example/api/")
                .create(WakandaApi.class)
                .getUsers(token, page, per_page)
                .enqueue(new Callback<ContactResponse>() {
                    @Override
                    public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                        // A response with no body, like a failure, never calls the callback, so
                        // Paging receives no result for this load.
                        if (response.body() != null) {
                            List<ParticipantRecord> records = response.body().responseBody.records;
                            int start = 1;
                            // A null previous key tells Paging there is nothing before this page.
                            // The next key is 1 + 1 = 2, so the first loadAfter asks for page 2.
                            callback.onResult(records, null, start + page);
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, ParticipantRecord> callback) {

    }

    /**
     * The value in params.key is sent as the page number, five records per request.
     */
    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, ParticipantRecord> callback) {
        int per_page = 5;

        // Each load builds the API service again from ApiClient with the same base URL.
        ApiClient.getClient("https://api.chatapp.example/api/")
                .create(WakandaApi.class)
                .getUsers(token, params.key, per_page)
                .enqueue(new Callback<ContactResponse>() {
                    @Override
                    public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                        if (response.body() != null) {
                            // Paging stops when the requested key equals responseBody.total. With
                            // total 4, pages 2 and 3 return next keys 3 and 4. Page 4 returns
                            // null, which ends the list.
                            Integer nextKey = ((params.key == response.body().responseBody.total))
                                    ? null
                                    : params.key + 1;

                            callback.onResult(response.body().responseBody.records, nextKey);
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactResponse> call, Throwable t) {

                    }
                });
    }
}
