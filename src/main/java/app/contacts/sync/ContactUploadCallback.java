/*
 * Ends the contact upload started by ContactPermissionListener. Both outcomes first close the
 * loading dialog held on the shared ActivityHelper, and errors are then reported through its
 * custom toast.
 */
package app.contacts.sync;

import app.contact.api.ContactApiResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUploadCallback  implements Callback<ContactApiResponse> {

    public final ActivityHelper helper;

    public ContactUploadCallback(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResponse(Call<ContactApiResponse> call, Response<ContactApiResponse> response2) {
        // Runs before any branch, so every response, successful or not, closes the dialog.
        helper.dismissDialog();
        if (!response2.isSuccessful()) {
            ContactApiResponse body = response2.body();
            if (body == null || body.code != HttpsURLConnection.HTTP_OK) {
                // Tests the HTTP status, not body.code, so a 401 ends silently with no toast.
                if (response2.code() == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                    return;
                }
                // Any other failure reads the error body as a SimpleResponse and shows its
                // message when it can be read.
                SimpleResponse response = null;
                try {
                    response = new Gson().fromJson(response2.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException ignored) {
                    // An unreadable error body leaves no message to show.
                }
                if (response != null) {
                    helper.showToast(response.responseMessage);
                }
                return;
            }
        }

        boolean showDialog = helper.showDialog;
    }

    @Override
    public void onFailure(Call<ContactApiResponse> call, Throwable t) {
        helper.dismissDialog();
        // A failure that produced no HTTP response shows the throwable's message as it is.
        helper.showToast(t.getMessage());
    }
}
