/*
 * Delivers the result of a user search to the search view through SearchPresenter. A 401 calls
 * onSessionExpired to open the login screen. Other error statuses show the server's
 * responseMessage or the HTTP status text. A transport failure calls showUsersFailure, and a
 * success shows the returned user list. Each outcome calls showLoading first and is skipped when
 * no view is attached.
 */
package app.search;

import app.data.api.SimpleResponse;
import app.user.model.UserListResponse;
import app.user.model.UserProfile;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class UsersCallback implements Callback<UserListResponse> {
    public final RequestManager.SessionListener presenter;

    public UsersCallback(RequestManager owner, RequestManager.SessionListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<UserListResponse> call, Response<UserListResponse> response) {
        // Any status outside 200–299, such as 500, enters here.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                ((SearchPresenter) presenter).onSessionExpired();
                return;
            }
            String errorMessage = response.message();
            try {
                // A parsed error body's responseMessage replaces the status text, and a null parse
                // result leaves it as is.
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    errorMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUsersError(errorMessage);
            }
        } else {
            // A successful reply must carry a body with a non-null responseBody, since both are
            // dereferenced directly.
            List<UserProfile> users = response.body().responseBody.users;
            SearchPresenter presenter = (SearchPresenter) this.presenter;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUsers(users);
            }
        }
    }

    @Override
    public void onFailure(Call<UserListResponse> call, Throwable th) {
        SearchPresenter presenter = (SearchPresenter) this.presenter;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showUsersFailure();
        }
    }
}
