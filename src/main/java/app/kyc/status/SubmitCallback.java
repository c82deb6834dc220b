/*
 * Handles the reply to a submit request and drives the status screen through StatusPresenterImpl,
 * obtained by casting the stored listener. A 401 goes to handleUnauthorized. Other error statuses
 * go to showSubmitError. A success passes the body to showSubmitResult, and a transport failure
 * goes to handleConnectionError.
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

public class SubmitCallback implements Callback<GenericResponse> {
    /**
     * Must be a StatusPresenterImpl, because both callback methods cast it.
     */
    public final StatusSingleton.StatusListener presenter;

    public SubmitCallback(StatusSingleton singleton, StatusSingleton.StatusListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(@NonNull Call<GenericResponse> call, @NonNull Response<GenericResponse> response) {
        StatusPresenterImpl statusPresenter 
                = (StatusPresenterImpl) presenter;

        // Only codes outside 200 to 299 reach the error handling, and a 401 never has its body
        // read.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                statusPresenter.handleUnauthorized();
            } else {
                Gson gson = new Gson();
                // The error body is parsed as SimpleResponse to read its responseMessage.
                // If the body is empty or not JSON, the HTTP status message is shown instead.
                String responseMessage = response.message();
                try {
                    SimpleResponse error = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (error != null) {
                        responseMessage = error.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // Keep the HTTP status message.
                }
                // When the view is gone, the error message is dropped.
                if (statusPresenter.getView() != null) {
                    statusPresenter.getView().showLoading();
                    statusPresenter.getView().showSubmitError(responseMessage);
                }
            }
        } else {
            // The body may be null and is handed to showSubmitResult unchanged.
            GenericResponse body = response.body();
            if (statusPresenter.getView() != null) {
                statusPresenter.getView().showLoading();
                statusPresenter.getView().showSubmitResult(body);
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
