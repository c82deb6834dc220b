package f.a0.a.g.a.settingsprofile;

import java.io.Reader;

import app.data.api.SimpleResponse;
import app.activity.UserProfileResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * callback class to get the user profile
 */
public class HistoryResponseCallback implements Callback<UserProfileResponse> {

    /**
     * Every handler casts this to ProfilePresenter, so only a ProfilePresenter may be passed in.
     */
    public final ProfileApiSingleton.ProfileCallback callback;

    /**
     * constructor to initialize data
     *
     *
     */
    public HistoryResponseCallback(ProfileApiSingleton api, ProfileApiSingleton.ProfileCallback callback) {

        // The api argument is not stored.
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResponse(Call<UserProfileResponse> call, Response<UserProfileResponse> response) {
        // A 401 shows the empty state through onUnauthorized. Other failure codes show the
        // server's responseMessage, and transport failures call showFailure.
        if (response.isSuccessful() || response.code() == 200) {
            /* extract body from response*/
            UserProfileResponse streamItems = response.body();

            /* pass data to the view*/
            ProfilePresenter presenter = (ProfilePresenter) callback;
            // The view may detach while the request runs. The result is then dropped, and no
            // hideLoading call is made.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showData(streamItems.responseBody);
            }

        } else if (response.code() == 401) {
            ((ProfilePresenter) callback).onUnauthorized();
        } else {
            Reader reader = response.errorBody().charStream();
            String message = response.message();
            try {
                SimpleResponse extractResponse = new Gson().fromJson(reader, SimpleResponse.class);
                if (extractResponse != null) {
                    message = extractResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            /* convert error response to pojo class and show message*/
            ((ProfilePresenter) callback).showError(message);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(Call<UserProfileResponse> call, Throwable t) {
        /* show error message*/
        ((ProfilePresenter) callback).onFailure();
    }
}
