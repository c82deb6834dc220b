/*
 * Presenter for the security screens that fetches security questions for a phone number and relays
 * that outcome, plus answer and profile results, to a SecurityView. sendSmsCode enqueues the
 * request with a SmsResultCallback pointing back at this presenter; that callback,
 * AnswerResultCallback and ProfileResultCallback each call one of the methods below. Each of those
 * methods calls the view's showLoading before its specific display call, and does nothing when no
 * view is present.
 */
package app.presenter.security;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.network.api2.MediaApi;
import app.security.SecurityQuestionsBody;
import app.security.SecurityQuestionsResponse;
import app.util.NetworkUtils;
import retrofit2.Call;

public class SecurityPresenter extends WeakViewPresenter<SecurityView> implements
        SecurityPresenterHolder.SecurityAnswerTarget,
        SecurityPresenterContract,
        SecurityPresenterHolder.SecurityProfileTarget
{
    public static SecurityPresenter instance;

    public void sendSmsCode(Context context, String phone) {
        if (getView() != null) {
            // When offline, the view's showError is called and no request is made; the null check
            // above means a missing view skips both.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // hideLoading precedes the request; the result methods call showLoading when it
                // returns.
                getView().hideLoading();
                Call<SecurityQuestionsResponse> call = MediaApi.getInstance().service.getSecurityQuestions(phone);
                SecurityPresenterHolder holder = SecurityPresenterHolder.getInstance();
                call.enqueue(new SmsResultCallback(holder, this));
            } else {
                getView().showError();
            }
        }
    }

    /**
     * Not part of either target interface; the answer and question callbacks reach it by casting
     * their target.
     */
    public void onNetworkError() {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showNetworkError();
        }
    }

    public void showAnswerResult(GenericResponse response) {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showAnswerResult(response);
        }
    }

    public void showAnswerError(String raw) {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showAnswerError(raw);
        }
    }

    public void showSmsError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showSmsError(message);
        }
    }

    public void showSecurityInfo(SecurityQuestionsBody body) {
        if (getView() != null) {
            getView().showLoading();
            getView().showSecurityInfo(body);
        }
    }

    public void showProfileResult(LoginResponse response) {
        if (getView() != null) {
            getView().showLoading();
            getView().showProfileResult(response);
        }
    }

    public void showProfileError(String message) {
        if (getView() != null) {
            getView().showLoading();
            getView().showProfileError(message);
        }
    }

    public void showProfileLoadError() {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showProfileLoadError();
        }
    }
}
