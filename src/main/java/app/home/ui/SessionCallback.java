package app.home.ui;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dralelix.wakanda.ui.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionCallback implements Callback<GenericResponse> {
    public final HomeActivity activity;

    public SessionCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The loading dialog closes first on every outcome, including failure.
        activity.dismissLoadingDialog();
        // Success and 401 end the same way: logout and redirect.
        if (response.isSuccessful()) {
            activity.logoutAndRedirect(activity);
        } else if (response.code() == 401) {
            activity.logoutAndRedirect(activity);
        } else {
            // Other errors toast the message of the error body parsed as SimpleResponse, or the
            // HTTP status text when the body is empty or not JSON.
            String message = response.message();
            try {
                SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    message = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            activity.showShortErrorToast(message);
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        activity.dismissLoadingDialog();
        activity.showShortErrorToast(t.getMessage());
    }

}
