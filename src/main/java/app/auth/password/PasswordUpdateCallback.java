package app.auth.password;

import app.security.SecurityQuestionDetailResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles password result
 */
public class PasswordUpdateCallback implements f_2<SecurityQuestionDetailResponse> {
    /**
     * Must be a PasswordFragmentPresenter; both handlers cast it.
     */
    public final PasswordScreenUtils.PasswordListener listener;

    public PasswordUpdateCallback(PasswordScreenUtils screenUtils, PasswordScreenUtils.PasswordListener listener) {

        this.listener = listener;
    }
    @Override
    public void a(d<SecurityQuestionDetailResponse> call, c0_2<SecurityQuestionDetailResponse> response) {
        // The error branch needs response.b() false and response.a() not 200; its SimpleResponse
        // message goes to showNewPasswordError.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showNewPasswordError(errorResponse.responseMessage);
            }
        } else {
            // Any other response, including one where response.a() is 200, passes response.b to
            // showPasswordResult.
            final SecurityQuestionDetailResponse passwordResponse = response.b;
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPasswordResult(passwordResponse);
            }
        }
    }

    /**
     * Failures end in the presenter's showRetry.
     */
    @Override
    public void a(d<SecurityQuestionDetailResponse> call, Throwable t) {
        ((PasswordFragmentPresenter) listener).showRetry();
    }
}
