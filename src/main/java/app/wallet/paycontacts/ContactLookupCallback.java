/*
 * Handles the Retrofit reply to a contact list request and sends the result to the ContactPayView
 * of the presenter passed as attachable. A successful reply hides loading and shows the returned
 * contacts, and 401 calls onUnauthorized. Any other code shows an error message, and a transport
 * failure shows the network error. attachable must be a ContactPayPresenterImpl, since every
 * branch casts it to that type, and the view is only touched while getView() is non-null.
 */
package app.wallet.paycontacts;

import app.base.ui.WeakViewPresenter;
import app.contact.api.ContactApiResponse;
import app.data.api.SimpleResponse;
import app.ui.chart.model.SyncedContact;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

public class ContactLookupCallback implements Callback<ContactApiResponse> {

    public final ContactPayHolder presenter;
    public final ContactPayHolder.Attachable attachable;

    public ContactLookupCallback(ContactPayHolder presenter, ContactPayHolder.Attachable attachable) {
        this.presenter = presenter;
        this.attachable = attachable;
    }


    @Override
    public void onResponse(Call<ContactApiResponse> call, Response<ContactApiResponse> response) {
        String TAG = presenter.tag;
        ContactApiResponse contactResponse;
        if (response.body() != null) {
            contactResponse = response.body();
        }
        // isSuccessful() already covers 200, so any 2xx code takes this branch.
        if(response.isSuccessful() || response.code() == 200) {
            List<SyncedContact> contacts = response.body().responseBody.contacts;
            WeakViewPresenter<ContactPayView> viewPresenter = (ContactPayPresenterImpl) attachable;
            if (viewPresenter.getView() != null) {
                viewPresenter.getView().hideLoading();
                viewPresenter.getView().showContacts(contacts);
            }
        }else if(response.code() == 401) {
            WeakViewPresenter<ContactPayView> viewPresenter = (ContactPayPresenterImpl) attachable;
            if (viewPresenter.getView() != null) {
                viewPresenter.getView().hideLoading();
                viewPresenter.getView().onUnauthorized();
            }
        }else{
            // The HTTP status text is the fallback; an error body that Gson parses into a
            // SimpleResponse replaces it with that object's responseMessage.
            String responseMessage = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<ContactPayView> viewPresenter = (ContactPayPresenterImpl) attachable;
            if (viewPresenter.getView() != null) {
                viewPresenter.getView().hideLoading();
                viewPresenter.getView().showErrorMessage(responseMessage);
            }

        }

    }

    @Override
    public void onFailure(Call<ContactApiResponse> call, Throwable t) {
        String TAG = presenter.tag;
        String mErrorMsg = t.getMessage();
        // Retrofit calls this for I/O errors or failures while building the request or reading the
        // reply, not for HTTP error codes, which go to onResponse.
        WeakViewPresenter<ContactPayView> viewPresenter = (ContactPayPresenterImpl) attachable;
        if (viewPresenter.getView() != null) {
            viewPresenter.getView().hideLoading();
            viewPresenter.getView().showNetworkError();
        }
    }
}
