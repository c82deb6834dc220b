/*
 * Handles the reply to a document request and drives the status screen through
 * StatusPresenterImpl, which it gets by casting the stored listener. A 401 goes to the presenter's
 * unauthorized handling. Any other error status shows the server's responseMessage or the HTTP
 * status message. A success passes the body to showDocument, and a transport failure goes to the
 * presenter's connection-error handling.
 */
package app.kyc.status;

import androidx.annotation.NonNull;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentCallback implements Callback<GenericResponse> {
    /**
     * Must be a StatusPresenterImpl, because both callback methods cast it to that class and a
     * different listener would throw ClassCastException.
     */
    public final StatusSingleton.StatusListener presenter;

    public DocumentCallback(StatusSingleton singleton, StatusSingleton.StatusListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(@NonNull Call<GenericResponse> call, @NonNull Response<GenericResponse> response) {
        StatusPresenterImpl statusPresenter 
                = (StatusPresenterImpl) presenter;

        // Only codes outside 200 to 299 take this branch, and 401 is split off before any error
        // body is read.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                statusPresenter.handleUnauthorized();
            } else {
                Gson gson = new Gson();
                String responseMessage = response.message();
                try {
                    // A missing error body leaves error null, so the HTTP status message is kept.
                    SimpleResponse error = response.errorBody() == null ? null
                            : gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (error != null) {
                        responseMessage = error.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // Keep the HTTP status message when the body is not readable JSON.
                }
                // The view may already be detached, and then the result is dropped without being
                // shown.
                if (statusPresenter.getView() != null) {
                    statusPresenter.getView().showLoading();
                    statusPresenter.getView().showDocumentError(responseMessage);
                }
            }
        } else {
            // The body may be null and is passed to the view as it is.
            GenericResponse body = response.body();
            if (statusPresenter.getView() != null) {
                statusPresenter.getView().showLoading();
                statusPresenter.getView().showDocument(body);
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<GenericResponse> call, @NonNull Throwable t) {
        StatusPresenterImpl statusPresenter 
                = (StatusPresenterImpl) presenter;

        statusPresenter.handleConnectionError();
    }
}
