/*
 * Delivers the result of an email request to the EmailView behind the presenter. A success status
 * passes the body to onResponse, an error status passes a message to showError, and a transport
 * failure calls onRequestFailed. Each path calls showLoading first and does nothing when the
 * presenter has no view.
 */
package app.settings.email;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Passes the result of a request on to the presenter's view */
public class EmailCallback implements Callback<GenericResponse> {

    public final EmailPresenterRegistry.PresenterAttachable presenter;

    public EmailCallback(EmailPresenterRegistry emailPresenterRegistry, EmailPresenterRegistry.PresenterAttachable presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

        if(response.isSuccessful() || response.code() == HttpURLConnection.HTTP_OK){

            GenericResponse body = response.body();

            // The presenter is held as a marker type and cast to WeakViewPresenter to reach its
            // view, which may be null once the view is gone.
            EmailView t = ((WeakViewPresenter<EmailView>) presenter).getView();
            if(t != null) {
                t.showLoading();
                t.onResponse(body);
            }
        }

        else {

            Gson gson = new Gson();

            // Handle error or error message
            String responseMessage = response.message();
            try {
                SimpleResponse errorObject = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorObject != null) {
                    responseMessage = errorObject.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }

            EmailView t = ((WeakViewPresenter<EmailView>) presenter).getView();
            if(t != null) {
                t.showLoading();
                t.showError( responseMessage);
            }

        }

    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {

        EmailView v = ((WeakViewPresenter<EmailView>) presenter).getView();
        if(v != null) {
            v.showLoading();
            v.onRequestFailed();
        }

    }

}
