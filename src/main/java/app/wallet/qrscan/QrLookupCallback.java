/*
 * Sends the reply of a QR contact lookup to the ScanQrView of the presenter it was given. Code 200
 * shows the returned contact, and 401 calls onUnauthorized. Any other code shows an error message,
 * taken from the error body when possible, and a transport failure shows the connection error.
 * Each branch hides loading and touches the view only while one is attached; presenter must be a
 * ScanQrPresenterImpl because every branch casts it.
 */
package app.wallet.qrscan;

import app.base.ui.WeakViewPresenter;
import app.contact.api.WakandaContactResponse;
import app.data.api.SimpleResponse;
import app.ui.chart.model.SyncedContact;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Objects;

public class QrLookupCallback implements Callback<WakandaContactResponse> {

    public final PresenterSingleton.Attachable presenter;

    /**
     * The presenterSingleton argument is not stored.
     */
    public QrLookupCallback(PresenterSingleton presenterSingleton, PresenterSingleton.Attachable presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onResponse(Call<WakandaContactResponse> call, Response<WakandaContactResponse> response) {
        // Only exactly 200 counts as success; any other 2xx code falls through to the error
        // branch.
        if(response.code() == 200){
            SyncedContact contact = response.body().wakandaContact;
            WeakViewPresenter<ScanQrView> viewPresenter = (ScanQrPresenterImpl) presenter;
            if (viewPresenter.getView() != null) {
                viewPresenter.getView().hideLoading();
                viewPresenter.getView().showContact(contact);
            }
        }else if(response.code() == 401) {
            WeakViewPresenter<ScanQrView> viewPresenter = (ScanQrPresenterImpl) presenter;
            if (viewPresenter.getView() != null) {
                viewPresenter.getView().hideLoading();
                Objects.requireNonNull(viewPresenter.getView()).onUnauthorized();
            }
        }else{
            String responseMessage = response.message();
            try {
                // A null or empty error body keeps the HTTP status text, as does a body Gson
                // cannot parse.
                SimpleResponse errorResponse = response.errorBody() == null ? null
                        : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<ScanQrView> viewPresenter = (ScanQrPresenterImpl) presenter;
            if (viewPresenter.getView() != null) {
                viewPresenter.getView().hideLoading();
                viewPresenter.getView().showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<WakandaContactResponse> call, Throwable t) {
        WeakViewPresenter<ScanQrView> viewPresenter = (ScanQrPresenterImpl) presenter;
        if (viewPresenter.getView() != null) {
            viewPresenter.getView().hideLoading();
            viewPresenter.getView().showConnectionError();
        }
    }
}
