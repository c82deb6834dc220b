package f.a0.a.g.a.settingsprofile;

import java.io.Reader;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * callback class to get profile updates
 */
public class ProfileUpdateCallback implements Callback<SubscriptionResponse> {

    /**
     * Handlers cast this to ProfilePresenter, so any other ProfileCallback fails at runtime.
     */
    public final ProfileApiSingleton.ProfileCallback callback;

    /**
     * constructor to initialize data
     *
     *
     */
    public ProfileUpdateCallback(ProfileApiSingleton api, ProfileApiSingleton.ProfileCallback callback) {

        // The api argument is not kept.
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Used by requestReplace. A 401 goes to onUnauthorized, other error codes show
        // responseMessage, and transport failures call showFailure.
        if (response.isSuccessful() || response.code() == 200) {
            /* extract body from response*/
            SubscriptionResponse streamItems = response.body();

            /* pass data to the view*/
            ProfilePresenter presenter = (ProfilePresenter) callback;
            // If the view detached during the request, the response is dropped without touching
            // the view.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showSettings(streamItems);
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
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        /* show error message*/
        ((ProfilePresenter) callback).onFailure();
    }
}
