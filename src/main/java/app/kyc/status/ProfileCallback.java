/*
 * Handles the reply to a profile request and drives the status screen through StatusPresenterImpl,
 * which it gets by casting the stored listener. A 401 goes to the presenter's unauthorized
 * handling. Other error statuses show a fetch error with the server's responseMessage or the HTTP
 * status message. A success passes the TrustReferenceResponse to showProfile, while a transport
 * failure shows an unknown error directly on the view.
 */
package app.kyc.status;

import androidx.annotation.NonNull;

import app.data.api.SimpleResponse;
import app.trust.TrustReferenceResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<TrustReferenceResponse> {
    /**
     * Must be a StatusPresenterImpl, since both callback methods cast it.
     */
    public final StatusSingleton.StatusListener presenter;

    public ProfileCallback(StatusSingleton singleton, StatusSingleton.StatusListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(@NonNull Call<TrustReferenceResponse> call, @NonNull Response<TrustReferenceResponse> response) {
        StatusPresenterImpl statusPresenter 
                = (StatusPresenterImpl) presenter;

        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                statusPresenter.handleUnauthorized();
            } else {
                Gson gson = new Gson();
                // error stays null when there is no error body or when parsing fails, and the
                // message choice below then falls back.
                SimpleResponse error = null;
                try {
                    if (response.errorBody() != null) {
                        error = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    }
                } catch (JsonParseException e) {
                    error = null;
                }
                // For example, a 500 whose body parses shows its responseMessage, while a 500 with
                // an empty or non-JSON body shows the HTTP status message.
                String responseMessage = error != null ? error.responseMessage : response.message();
                if (statusPresenter.getView() != null) {
                    statusPresenter.getView().showLoading();
                    statusPresenter.getView().showFetchError(responseMessage);
                }
            }
        } else {
            TrustReferenceResponse body = response.body();
            // Nothing is shown when no view is attached, and a null body is passed on unchanged.
            if (statusPresenter.getView() != null) {
                statusPresenter.getView().showLoading();
                statusPresenter.getView().showProfile(body);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<TrustReferenceResponse> call, @NonNull Throwable t) {
        StatusPresenterImpl statusPresenter 
                = (StatusPresenterImpl) presenter;

        // Unlike the document and submit callbacks, a network failure here shows the unknown-error
        // state and not the connection error.
        if (statusPresenter.getView() != null) {
            statusPresenter.getView().showLoading();
            statusPresenter.getView().showUnknownError();
        }
    }
}
