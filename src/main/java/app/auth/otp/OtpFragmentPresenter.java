/*
 * Presenter for the OTP screen that sends verify and resend requests through MediaApi. Their
 * results come back through OtpCheckCallback and OtpResendCallback, which call into showRetry or
 * the view. Both requests run only while a view is attached, and hideLoading is called before each
 * request is enqueued. The callbacks call showLoading once a result arrives and a view exists.
 */
package app.auth.otp;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.network.api2.MediaApi;

import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * {@link OtpPresenter} implementation for OTP screen.
 */
public class OtpFragmentPresenter extends WeakViewPresenter<OtpView> implements OtpCallbackFactory.Listener, OtpPresenter {
    public static OtpFragmentPresenter instance;

    public void verifyOtp(JsonObject params) {
        if(isViewAttached()) {
            getView().hideLoading();
            Call<GenericResponse> call = MediaApi.getInstance().service.verifyOtp(params);
            call.enqueue(new OtpCheckCallback(OtpCallbackFactory.getInstance(), this));
        }
    }

    /**
     * Used by callbacks to show error messages; skipped when no view is attached.
     */
    public void showOtpMessage(String message) {
        if(isViewAttached()) {
            getView().showLoading();
            getView().showOtpMessage(message);
        }
    }

    public  void requestOtp(JsonObject params) {
        if(isViewAttached()) {
            getView().hideLoading();
            Call<GenericResponse> call = MediaApi.getInstance().service.resendOtp(params);
            call.enqueue(new OtpResendCallback(OtpCallbackFactory.getInstance(), this));
        }
    }

    public void showRetry() {
        if(isViewAttached()) {
            getView().showLoading();
            getView().showRetry();
        }
    }
}
