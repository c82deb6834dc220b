package app.auth.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.auth.otp.OtpFragmentPresenter;
import app.auth.otp.OtpView;
import app.constants.AppConstants;
import app.contest.TokenResponse;
import app.core.common.presenter.security.password.ChangePasswordPresenter;
import app.core.common.presenter.security.password.ChangePasswordView;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.network.api2.MediaApi;
import app.presenter.sms.SmsPresenter;
import app.presenter.sms.SmsView;
import app.security.OtpResponse;
import app.security.SecurityQuestionDetailResponse;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * Forgot password (OTP request, OTP check, new password) and change password after the
 * security question, through the app's presenters and callbacks against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class PasswordJobsTest {

    private static final String MOBILE = "254700000071";

    private final List<String> shown = new ArrayList<>();
    /** The presenters hold their views weakly: the test keeps them. */
    private final List<Object> views = new ArrayList<>();
    private StubServer server;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        MediaApi.instance = null;
        ApiClient.instance = null;
        user = server.store().addUser(MOBILE, "KEN", "pw@mail.example", "old-pass1", "Pass", "Word");
    }

    @After
    public void tearDown() {
        server.stop();
        MediaApi.instance = null;
        ApiClient.instance = null;
    }

    @Test
    public void forgotPasswordSetsANewOneAfterTheOtp() throws Exception {
        SmsPresenter sms = new SmsPresenter();
        final OtpResponse[] sent = new OtpResponse[1];
        SmsView smsView = new SmsView() {
            @Override public void showResult(OtpResponse response) { sent[0] = response; }
            @Override public void showErrorMessage(String message) { shown.add("smsError:" + message); }
            @Override public void showNetworkError() { shown.add("network"); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showError() { shown.add("error"); }
        };
        views.add(smsView);
        sms.attachView(smsView);
        sms.sendSms(null, account("254799999998"));
        waitFor(() -> shown.contains("smsError:No account found"));
        sms.sendSms(null, account(MOBILE));
        waitFor(() -> sent[0] != null);
        String otp = String.valueOf(sent[0].responseBody.otp);

        ChangePasswordPresenter changePresenter = new ChangePasswordPresenter();
        ChangePasswordView changeView = new ChangePasswordView() {
            @Override public void showResult(GenericResponse response) { shown.add("reset:" + response.responseMessage); }
            @Override public void showErrorMessage(String message) { shown.add("resetError:" + message); }
            @Override public void showNetworkError() { shown.add("network"); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showError() { shown.add("error"); }
        };
        views.add(changeView);
        changePresenter.attachView(changeView);
        JsonObject early = account(MOBILE);
        early.addProperty("otp", "000000".equals(otp) ? "111111" : "000000");
        early.addProperty("password", "new-pass2");
        changePresenter.resetPassword(early);
        waitFor(() -> shown.contains("resetError:Verify the OTP first"));

        OtpFragmentPresenter otpPresenter = new OtpFragmentPresenter();
        OtpRecorder otpView = new OtpRecorder();
        views.add(otpView);
        otpPresenter.attachView(otpView);
        JsonObject check = account(MOBILE);
        check.addProperty("otp", otp);
        otpPresenter.verifyOtp(check);
        waitFor(() -> shown.contains("checked:OTP verified"));

        JsonObject reset = account(MOBILE);
        reset.addProperty("otp", otp);
        reset.addProperty("password", "new-pass2");
        changePresenter.resetPassword(reset);
        waitFor(() -> shown.contains("reset:Password reset"));
        assertEquals(401, login("old-pass1").code());
        assertEquals(200, login("new-pass2").code());
    }

    @Test
    public void changePasswordAfterTheSecurityAnswer() throws Exception {
        user.securityAnswers.put(2, "Mrs Kamau");
        String auth = AppConstants.BEARER_PREFIX + login("old-pass1").body().responseBody.token;

        PasswordFragmentPresenter presenter = new PasswordFragmentPresenter();
        final SecurityQuestionDetailResponse[] question = new SecurityQuestionDetailResponse[1];
        PasswordView passwordView = new PasswordView() {
            @Override public void showNewPasswordError(String message) { shown.add("questionError:" + message); }
            @Override public void showConfirmError(String message) { shown.add("answerError:" + message); }
            @Override public void showPasswordResult(SecurityQuestionDetailResponse response) { question[0] = response; }
            @Override public void showRetry() { shown.add("retry"); }
            @Override public void showPasswordSaved(GenericResponse response) { shown.add("answered:" + response.responseMessage); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showError() { shown.add("error"); }
        };
        views.add(passwordView);
        presenter.attachView(passwordView);
        MediaApi.getInstance().service.getSecurityQuestion(auth)
                .enqueue(new PasswordUpdateCallback(new PasswordScreenUtils(), presenter));
        waitFor(() -> question[0] != null);
        assertEquals(Integer.valueOf(2), question[0].responseBody.id);

        MediaApi.getInstance().service.checkSecurityAnswer(auth, answer(2, "someone else"))
                .enqueue(new PasswordResponseCallback(new PasswordScreenUtils(), presenter));
        waitFor(() -> shown.contains("answerError:Wrong answer"));
        MediaApi.getInstance().service.checkSecurityAnswer(auth, answer(2, "mrs kamau"))
                .enqueue(new PasswordResponseCallback(new PasswordScreenUtils(), presenter));
        waitFor(() -> shown.contains("answered:Answer accepted"));

        JsonObject change = new JsonObject();
        change.addProperty("password", "new-pass3");
        change.addProperty("language", "en");
        assertTrue(ApiClient.getInstance().api.changePassword(auth, change).execute().isSuccessful());
        assertEquals(200, login("new-pass3").code());
    }

    class OtpRecorder implements OtpView {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { shown.add("error"); }
        @Override public void showOtpMessage(String message) { shown.add("message:" + message); }
        @Override public void showOtpError(String otp) { shown.add("otpError:" + otp); }
        @Override public void showVerifyError(String message) { shown.add("verifyError:" + message); }
        @Override public void showOtpFailure(String message) { shown.add("info:" + message); }
        @Override public void showRetry() { shown.add("retry"); }
        @Override public void showOtpResendError(String message) { shown.add("resendError:" + message); }
        @Override public void showOtpVerified(TokenResponse tokenResponse) { shown.add("verified"); }
        @Override public void showOtpSent(GenericResponse response) { shown.add("checked:" + response.responseMessage); }
    }

    private static JsonObject account(String mobile) {
        JsonObject params = new JsonObject();
        params.addProperty("key", "mobile");
        params.addProperty("value", mobile);
        params.addProperty("language", "en");
        return params;
    }

    private static JsonObject answer(int questionId, String text) {
        JsonObject params = new JsonObject();
        params.addProperty("question_id", questionId);
        params.addProperty("answer", text);
        return params;
    }

    private retrofit2.Response<LoginResponse> login(String password) throws IOException {
        JsonObject login = new JsonObject();
        login.addProperty("email", "pw@mail.example");
        login.addProperty("password", password);
        return new app.network.api3.ApiClient(RuntimeEnvironment.getApplication(), null).authApi.login(login).execute();
    }

    private void waitFor(BooleanSupplier done) {
        StubSession.waitFor(done, shown);
    }
}
