/*
 * Delivers a token refresh response to the RefreshView of the TokenRefreshPresenter given as the
 * target. A 401 calls onUnauthorized, and any other unsuccessful status shows the error body's
 * responseMessage or the HTTP status text. A transport failure shows a network error. Each path
 * hides the loading indicator, and only when the presenter still has a view.
 */
package app.session.refresh;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.transfer.validate.KycResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class RefreshCallback implements Callback<KycResponse> {

    public final SessionHolder.RefreshTarget target;

    /**
     * The session holder argument is not stored, and only the target is kept.
     */
    public RefreshCallback(final SessionHolder sessionHolder,
                    final SessionHolder.RefreshTarget target) {
        this.target = target;
    }

    @Override
    public void onResponse(Call<KycResponse> call, Response<KycResponse> response) {
        // The token is saved only when response.isSuccessful() holds. Every other response
        // reaches the branches below.
        if (response.isSuccessful()) {
            KycResponse body = response.body();
            // The target must be a TokenRefreshPresenter, or this cast throws ClassCastException.
            WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
            // When the view is gone, the token in the body is not saved.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().saveToken(body);
            }
            return;
        }
        if(response.code() == 401) {
            WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().onUnauthorized();
            }
        } else {
            // The HTTP status text is the default, used when the error body is empty (Gson then
            // returns null) or cannot be parsed.
            String errorMessage = response.message();
            try {
                // Gson's fromJson reports malformed JSON as a JsonParseException subclass, which
                // is caught below, so the default message is kept.
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    errorMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showError(errorMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<KycResponse> call, Throwable error) {
        // Network-level failures such as no connection or a timeout end here rather than in
        // onResponse.
        WeakViewPresenter<RefreshView> presenter = (TokenRefreshPresenter) target;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkError();
        }
    }
}
