/*
 * Delivers the category fetch result to the AuthView held by TokenPresenter. A 401 shows session
 * expiry. Other error statuses show the server's responseMessage or the HTTP status text. A
 * transport failure shows token failure, and a success with a non-null list shows the categories.
 * The listener is cast to TokenPresenter, so it must be one.
 */
package app.session;

import app.data.api.SimpleResponse;
import app.data.api.category.CategoryItem;
import app.data.api.category.GetCategoryResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class TokenCallback implements Callback<GetCategoryResponse> {
    public final Session owner;
    public final Session.TokenListener presenter;

    public TokenCallback(Session owner, Session.TokenListener presenter) {
        this.presenter = presenter;
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<GetCategoryResponse> call, Response<GetCategoryResponse> response) {
        response.toString();
        // Every non-2xx status returns from inside this block, so only 2xx responses reach the
        // list handling below.
        if (!response.isSuccessful()) {
            if (response.code() != 200) {
                if (response.code() == 401) {
                    TokenPresenter presenter = (TokenPresenter) this.presenter;
                    // showLoading is called before each outcome. Nothing is shown if no view
                    // is attached when the response arrives.
                    if (presenter.getView() == null) return;
                    presenter.getView().showLoading();
                    presenter.getView().showSessionExpired();
                    return;
                }
                String res = response.message();
                try {
                    // A parsed error body's responseMessage replaces the status text, and a null
                    // parse result keeps it.
                    SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (simpleResponse != null) {
                        res = simpleResponse.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                TokenPresenter presenter = (TokenPresenter) this.presenter;
                if (presenter.getView() == null) return;
                presenter.getView().showLoading();
                presenter.getView().showError(res);
                return;
            }
        }
        // A 2xx reply must carry a body, because body() is dereferenced directly.
        List<CategoryItem> list = response.body().responseBody;
        TokenPresenter presenter = (TokenPresenter) this.presenter;
        if (presenter == null) {
            throw null;
        }
        // A null category list ends the call silently, with neither showLoading nor any error
        // shown.
        if (list != null) {
            if (presenter.getView() == null) return;
            presenter.getView().showLoading();
            presenter.getView().showCategories(list);
        }
    }

    @Override
    public void onFailure(Call<GetCategoryResponse> call, Throwable th) {
        // Network errors and response conversion failures both end here as showTokenFailure.
        TokenPresenter presenter = (TokenPresenter) this.presenter;
        if (presenter.getView() == null) return;
        presenter.getView().showLoading();
        presenter.getView().showTokenFailure();
    }
}
