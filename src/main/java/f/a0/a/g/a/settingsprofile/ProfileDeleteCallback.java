/*
 * Handles the result of a profile-deletion request for ProfileSettingsFragment. Each outcome first
 * dismisses the activity's loading dialog. An HTTP 200 or 401 both log the user out and redirect
 * through the activity; any other code shows a toast with the server's responseMessage, and a
 * transport failure shows the throwable's message.
 */
package f.a0.a.g.a.settingsprofile;

import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;

import java.io.Reader;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDeleteCallback implements Callback<GenericResponse> {
    public final ProfileSettingsFragment fragment;

    public ProfileDeleteCallback(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        /* dismiss progress activity*/
        fragment.activity.dismissLoadingDialog();
        // The code must be exactly 200, so a 201 or 204 reply goes to the error branch.
        if (response.isSuccessful() && response.code() == 200) {
            fragment.activity.logoutAndRedirect(fragment.activity);
        } else if (response.code() == 401) {
            fragment.activity.logoutAndRedirect(fragment.activity);
        } else {
            // The HTTP status text is kept when the error body is not a SimpleResponse or parses
            // to null; for example an empty body gives null from Gson, leaving response.message().
            Reader reader = response.errorBody().charStream();
            String message = response.message();
            try {
                SimpleResponse responseError = new Gson().fromJson(reader, SimpleResponse.class);
                if (responseError != null) {
                    message = responseError.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            fragment.activity.showShortErrorToast(message);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        /* dismiss progress activity*/
        fragment.activity.dismissLoadingDialog();
        fragment.activity.showShortErrorToast(t.getMessage());
    }

}
