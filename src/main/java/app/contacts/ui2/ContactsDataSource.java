package app.contacts.ui2;

import android.content.Context;

import app.constants.AppConstants;
import app.data.api.contact.ContactResponse;
import app.data.api.contact.ParticipantRecord;
import app.core.main.network.client.ApiClient;
import app.network.api.WakandaApi;
import app.ui.chart.UserRepository;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactsDataSource extends r.v.g<Integer, ParticipantRecord> {
    public String token;
    public UserRepository prefs;

    public ContactsDataSource(Context context) {
        prefs = new UserRepository(context);
        // The token is read only here, so a token stored later reaches only sources created after
        // it.
        token = f.g.a.a.a.a(prefs, new StringBuilder().append(AppConstants.BEARER_PREFIX));
    }

    /**
     * Always requests page 1 with 5 records, whatever the params hold.
     */
    @Override
    public void a(r.v.g.e<Integer> params, r.v.g.c<Integer, ParticipantRecord> callback) {
        int page = 1;
        int per_page = 5;

        ApiClient.getClient("https://api.chatapp.example/api/")
                .create(WakandaApi.class)
                .getUsers(token, page, per_page)
                .enqueue(new Callback<ContactResponse>() {
                    @Override
                    public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                        // With a null body the callback is never invoked for this load.
                        if (response.body() != null) {
                            List<ParticipantRecord> records = response.body().responseBody.records;
                            int start = 1;
                            // Next key is start + page = 1 + 1 = 2, so the following load asks for
                            // page 2; no previous key.
                            callback.a(records, null, start + page);
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactResponse> call, Throwable t) {

                    }
                });
    }

    @Override
    public void b(r.v.g.f_2<Integer> params, r.v.g.a<Integer, ParticipantRecord> callback) {

    }

    /**
     * The value in params.a is sent as the page number, five records per request.
     */
    @Override
    public void a(r.v.g.f_2<Integer> params, r.v.g.a<Integer, ParticipantRecord> callback) {
        int per_page = 5;

        ApiClient.getClient("https://api.chatapp.example/api/")
                .create(WakandaApi.class)
                .getUsers(token, params.a, per_page)
                .enqueue(new Callback<ContactResponse>() {
                    @Override
                    public void onResponse(Call<ContactResponse> call, Response<ContactResponse> response) {
                        if (response.body() != null) {
                            // Paging stops on the page equal to total: with total 3, page 2 yields
                            // key 3, page 3 yields null.
                            Integer nextKey = ((params.a == response.body().responseBody.total))
                                    ? null
                                    : params.a + 1;

                            callback.a(response.body().responseBody.records, nextKey);
                        }
                    }

                    @Override
                    public void onFailure(Call<ContactResponse> call, Throwable t) {

                    }
                });
    }
}
