package app.auth.profile;

import app.data.api.ErrorResponse;
import app.data.api.MobileStatusBody;
import app.data.api.SimpleResponse;
import app.login.data.LoginResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

import java.util.Objects;

/**
 * Handles profile save result
 */
public class ProfileSaveCallback implements f_2<LoginResponse> {

    /**
     * Must be a ProfileFragmentPresenter; every branch casts it.
     */
    public final ProfileScreenUtils.ProfileDataListener listener;

    public ProfileSaveCallback(ProfileScreenUtils screenUtils, ProfileScreenUtils.ProfileDataListener listener) {

        this.listener = listener;
    }

    @Override
    public void a(d<LoginResponse> call, c0_2<LoginResponse> response) {
        // Errors need response.b() false and response.a() other than 200; status 428 is read as an
        // ErrorResponse, all other statuses as a SimpleResponse.
        if (!response.b() && response.a() != 200) {
            if (response.a() == 428) {
                final ErrorResponse errorResponse = new k().a
                        (response.c.charStream(), ErrorResponse.class);
                MobileStatusBody statusBody= errorResponse.errorResponseBody;
                // A 428 with no errorResponseBody, or with mobileStatus true, leaves the view
                // untouched.
                if (statusBody != null) {
                    if (!statusBody.mobileStatus) {
                        ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
                        if (presenter.isViewAttached()) {
                            presenter.getView().showLoading();
                            presenter.getView().setLoading(false);
                        }
                    }
                }
            }else {

                final k gson = new k();
                final SimpleResponse errorResponse = gson.a
                        (response.c.charStream(), SimpleResponse.class);
                ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
                if (presenter.isViewAttached()) {
                    // requireNonNull throws if getView() returns null despite the isViewAttached()
                    // check.
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    presenter.getView().showNameError(errorResponse.responseMessage);
                }
            }
        } else {
            // Success passes the LoginResponse to showProfileSaved.
            final LoginResponse media = response.b;
            ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
            if (presenter.isViewAttached()) {
                Objects.requireNonNull(presenter.getView()).showLoading();
                presenter.getView().showProfileSaved(media);
            }
        }
    }

    /**
     * Failures call showNetworkError, but only while getView() is non-null.
     */
    @Override
    public void a(d<LoginResponse> call, Throwable t) {
        ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showNetworkError();
        }
    }
}
