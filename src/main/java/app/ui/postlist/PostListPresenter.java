/*
 * Presenter that submits a JSON request to the ApiClient requestVibranium endpoint with the stored
 * token and lets PostListCallback update the view.
 */
package app.ui.postlist;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.core.main.network.client.ApiClient;
import app.ui.chart.UserRepository;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class PostListPresenter extends WeakViewPresenter<PostListView>
        implements PostListContract, PostListHolder.Callback {

    public static PostListPresenter _instance;
    public UserRepository prefs;

    public PostListPresenter(Context context) {
        prefs = new UserRepository(context);
    }


    /**
     * Does nothing when no view is attached. The token from UserRepository is used as it is, with
     * no empty check, and hideLoading runs before the call is enqueued.
     */
    @Override
    public void submitPost(JsonObject request) {
        if (getView() != null) {
            getView().hideLoading();
            String accessToken = "Bearer ".concat(prefs.getAccessToken());
            Call<GenericResponse> call =
                    ApiClient.getInstance().service.requestVibranium(accessToken, request);
            // Creates the shared holder on first use; it is only handed to the callback
            // constructor.
            if (PostListHolder._instance == null) {
                PostListHolder._instance = new PostListHolder();
            }
            PostListHolder holder = PostListHolder._instance;
            call.enqueue(new PostListCallback(holder, this));
        }

    }



}
