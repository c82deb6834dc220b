package app.auth.password;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles password result
 */
public class PasswordResponseCallback implements f_2<GenericResponse> {
    /**
     * Must be a PasswordFragmentPresenter; both handlers cast it.
     */
    public final PasswordScreenUtils.PasswordListener listener;

    public PasswordResponseCallback(PasswordScreenUtils screenUtils, PasswordScreenUtils.PasswordListener listener) {

        this.listener = listener;
    }
    @Override
    public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
        // The error branch runs only when response.b() is false and response.a() is not 200; the
        // SimpleResponse message goes to showConfirmError.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            // Guarded by isViewAttached() rather than a getView() null check.
            if (presenter.isViewAttached()) {
                presenter.getView().showLoading();
                presenter.getView().showConfirmError(errorResponse.responseMessage);
            }
        } else {
            final GenericResponse passwordResponse = response.b;
            PasswordFragmentPresenter presenter = (PasswordFragmentPresenter) listener;
            if (presenter.isViewAttached()) {
                presenter.getView().showLoading();
                presenter.getView().showPasswordSaved(passwordResponse);
                final k gson = new k();
                gson.a(passwordResponse);
            }
        }
    }

    /**
     * Delegates to the presenter's showRetry, which checks isViewAttached() itself.
     */
    @Override
    public void a(d<GenericResponse> call, Throwable t) {
        ((PasswordFragmentPresenter) listener).showRetry();
    }
}
