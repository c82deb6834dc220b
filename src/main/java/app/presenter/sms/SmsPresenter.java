/*
 * Requests an OTP with the given JSON params and relays the outcome to the SmsView. sendSms
 * enqueues the call with an SmsCallback that calls back into this presenter, and each outcome
 * method calls showLoading before its display call.
 */
package app.presenter.sms;

import app.base.ui.WeakViewPresenter;
import app.network.api2.MediaApi;
import app.security.OtpResponse;
import com.google.gson.JsonObject;
import retrofit2.Call;

import java.util.Objects;

public class SmsPresenter extends WeakViewPresenter<SmsView> implements
        SmsHolder.SmsTarget,
        SmsPresenterContract
{
    public static SmsPresenter instance;

    /**
     * Nothing is sent while no view is present, so no callback will follow.
     */
    public void sendSms(String input, JsonObject params) {

        if (getView() != null) {
            getView().hideLoading();

            Call<OtpResponse> call = MediaApi.getInstance().service.requestOtp(params);
            // The shared holder is created on first use and reused for later sends.
            if (SmsHolder.instance == null) {
                SmsHolder.instance = new SmsHolder();
            }
            SmsHolder holder = SmsHolder.instance;
            call.enqueue(new SmsCallback(holder, this));
        }
    }

    public void showResult(OtpResponse response) {
        if (getView() != null) {
            getView().showLoading();
            getView().showResult(response);
        }
    }

    public void showErrorMessage(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showErrorMessage(message);
        }
    }

    /**
     * As the other outcomes, this path calls showLoading first. requireNonNull throws if the
     * view is gone by a later read.
     */
    public void showNetworkError() {
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).showLoading();
            Objects.requireNonNull(getView()).showNetworkError();
        }
    }
}
