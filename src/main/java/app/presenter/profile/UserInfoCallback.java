/*
 * Handles the sign-up reply on the second sign-up step. A body with success set reaches the view's
 * onSignUpResult, one without it shows its responseMessage as a warning, and every other outcome
 * sends one text to presenter.showMessage. Retry text comes from resources via the
 * PresenterContext, whose context must be set.
 */
package app.presenter.profile;

import app.auth.AuthResponse;
import app.data.api.SimpleResponse;
import app.signup.second.ui.SignUpSecondPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dralelix.wakanda.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoCallback implements Callback<AuthResponse> {

    public final PresenterContext holder;
    public final SignUpSecondPresenter presenter;

    public UserInfoCallback(
            PresenterContext holder,
            SignUpSecondPresenter presenter
    ) {
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
        String tag = holder.tag;
        // Debug text for the raw response; it is built but never logged.
        String raw = "onResponse: " + response.raw();
        // Any successful code counts as a reply here. Any other code is read from the error
        // body.
        if (response.isSuccessful()) {
            AuthResponse body = response.body();
            if (body != null) {
                // Unlike the empty-body and error paths, a detached view ends here silently, with
                // no message.
                if (presenter.getView() == null) {
                    return;
                }
                presenter.getView().showLoading();
                if (body.success) {
                    presenter.getView().onSignUpResult(body);
                } else {
                    presenter.getView().showWarning(body.responseMessage);
                }
            } else {
                // A successful code with no body, such as 204, shows the retry text.
                presenter.showMessage(
                        holder.context.getString(R.string.pls_try_agian_later)
                );
            }
        } else {
            Gson gson = new Gson();
            // Example: a 400 whose error body parses with a responseMessage of "Taken" shows
            // "Taken"; a body that fails to parse keeps the retry text. A parsed body without that
            // field sets message to null, and null is passed on.
            String message = holder.context.getString(R.string.pls_try_agian_later);
            try {
                SimpleResponse r = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (r != null) {
                    message = r.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the retry text
            }
            presenter.showMessage(message);
        }
    }

    /**
     * Failures with no HTTP reply show the retry text too.
     */
    @Override
    public void onFailure(Call<AuthResponse> call, Throwable throwable) {
        presenter.showMessage(
                holder.context.getString(R.string.pls_try_agian_later)
        );
    }
}
