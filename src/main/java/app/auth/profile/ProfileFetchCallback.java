package app.auth.profile;

import app.activity.UserProfileResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

import java.util.Objects;

import app.data.api.SimpleResponse;

/**
 * Handles profile fetch result
 */
public class ProfileFetchCallback implements f_2<UserProfileResponse> {
    /**
     * Must be a ProfileFragmentPresenter; both handlers cast it.
     */
    public final ProfileScreenUtils.ProfileListener listener;

    public ProfileFetchCallback(ProfileScreenUtils screenUtils, ProfileScreenUtils.ProfileListener listener) {

        this.listener = listener;
    }

    @Override
    public void a(d<UserProfileResponse> call, c0_2<UserProfileResponse> response) {
        // The error branch needs response.b() false and response.a() not 200; the SimpleResponse
        // message goes to showPhotoError.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
            // Requires both isViewAttached() and a non-null getView() before any view call.
            if (presenter.isViewAttached()&& presenter.getView() != null) {
                Objects.requireNonNull(presenter.getView()).showLoading();
                presenter.getView().showPhotoError(errorResponse.responseMessage);
            }

        } else {
            // Any other response passes response.b to showProfileResult.
            final UserProfileResponse profileResponse = response.b;
            ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
            if (presenter.isViewAttached()&& presenter.getView() != null) {
                Objects.requireNonNull(presenter.getView()).showLoading();
                presenter.getView().showProfileResult(profileResponse);
            }
        }
    }

    /**
     * Failures call showProfileError, which is skipped when getView() returns null.
     */
    @Override
    public void a(d<UserProfileResponse> call, Throwable t) {
        ProfileFragmentPresenter presenter= (ProfileFragmentPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showProfileError();
        }
    }
}
