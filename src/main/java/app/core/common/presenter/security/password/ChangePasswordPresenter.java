package app.core.common.presenter.security.password;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.network.api2.MediaApi;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Presenter of the new-password screen. The reset (forgot password: key/value, OTP, password)
 * is sent here; the signed-in change is sent by the screen and answered through the same
 * {@link ChangePasswordCallback}.
 */
public class ChangePasswordPresenter extends WeakViewPresenter<ChangePasswordView> {
    public static ChangePasswordPresenter instance;

    /** Nothing is sent while no view is attached. */
    public void resetPassword(JsonObject params) {
        if (isViewAttached()) {
            getView().showLoading();
            Call<GenericResponse> call = MediaApi.getInstance().service.submitAnswer(params);
            if (ChangePasswordInteractor.instance == null) {
                ChangePasswordInteractor.instance = new ChangePasswordInteractor();
            }
            call.enqueue(new ChangePasswordCallback(ChangePasswordInteractor.instance, this));
        }
    }
}
