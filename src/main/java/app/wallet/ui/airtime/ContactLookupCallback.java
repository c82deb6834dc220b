/*
 * Turns the Retrofit result of a contact lookup into calls on the contact selection view held by
 * ContactPresenter. Each branch hides loading first. It then shows the contacts on HTTP 200, a
 * session-expired state on 401, a server error message for other codes, or a network error when
 * the call fails outright. The view is fetched from the presenter at callback time, and nothing is
 * shown if it is gone by then.
 */
package app.wallet.ui.airtime;

import msisdn.recharge.MsisdnInfoResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactLookupCallback implements Callback<MsisdnInfoResponse> {

    public final ContactSelectionHolder.ContactSelectionListener presenter;

    /**
     * Only presenter is stored, and it must be a ContactPresenter, since every callback casts it
     * to that type.
     */
    public ContactLookupCallback(ContactSelectionHolder parent, ContactSelectionHolder.ContactSelectionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<MsisdnInfoResponse> call, Response<MsisdnInfoResponse> response) {
        if (response.isSuccessful() && response.code() == 200) {
            MsisdnInfoResponse airtimeResponse = response.body();
            ContactPresenter contactPresenter = (ContactPresenter) presenter;
            if (contactPresenter.getView() != null) {
                contactPresenter.getView().hideLoading();
                contactPresenter.getView().showContacts(airtimeResponse);
            }
        } else if (response.code() == 401) {
            // A 401 lands here only after the first test fails, and leads to session expiry rather
            // than an error message.
            ContactPresenter contactPresenter = (ContactPresenter) presenter;
            if (contactPresenter.getView() != null) {
                contactPresenter.getView().hideLoading();
                contactPresenter.getView().showSessionExpired();
            }
        } else {
            String responseMessage = response.message();
            try {
                // Example: a 400 whose error body parses to a SimpleResponse shows that
                // responseMessage; with no error body, the HTTP status text from
                // response.message() is shown instead.
                SimpleResponse simpleResponse = response.errorBody() == null ? null : new Gson()
                        .fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            ContactPresenter contactPresenter = (ContactPresenter) presenter;
            if (contactPresenter.getView() != null) {
                contactPresenter.getView().hideLoading();
                contactPresenter.getView().showError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<MsisdnInfoResponse> call, Throwable t) {
        ContactPresenter contactPresenter = (ContactPresenter) presenter;
        if (contactPresenter.getView() != null) {
            contactPresenter.getView().hideLoading();
            contactPresenter.getView().showNetworkError();
        }
    }
}
