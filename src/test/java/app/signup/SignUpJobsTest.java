package app.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.auth.AuthResponse;
import app.auth.UserDetails;
import app.auth.otp.OtpCallbackFactory;
import app.auth.otp.OtpFragmentPresenter;
import app.auth.otp.OtpSendCallback;
import app.auth.otp.OtpView;
import app.contest.TokenResponse;
import app.currency.CurrencyResponse;
import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.network.api3.ApiClient;
import app.network.api2.MediaApi;
import app.network.currency.CurrencyManager;
import app.presenter.profile.PresenterContext;
import app.presenter.profile.SubmitCallback;
import app.signup.api.SignUpCallback;
import app.signup.second.ui.SignUpSecondPresenter;
import app.signup.second.ui.SignUpSecondView;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.rest.StubServer;

/**
 * Sign up in two steps, through SignUpSecondPresenter's CurrencyManager and the sign-up
 * callbacks against the REST stand-in: the currency list, register (which sends an OTP), a
 * second register of the same number refused, then the OTP check that verifies the number.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SignUpJobsTest {

    static class SignUpRecorder implements SignUpSecondView {
        final List<String> shown = new ArrayList<>();
        CurrencyResponse currencies;
        AuthResponse registered;

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showCountryList(CurrencyResponse data) { currencies = data; }
        @Override public void onSignUpResult(AuthResponse result) { registered = result; }
        @Override public void showConnectionError(String message) { shown.add("connection:" + message); }
        @Override public void showWarning(String message) { shown.add("warning:" + message); }
        @Override public void showInfo(String message) { shown.add("info:" + message); }
    }

    static class OtpRecorder implements OtpView {
        final List<String> shown = new ArrayList<>();

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showOtpMessage(String message) { shown.add("message:" + message); }
        @Override public void showOtpError(String otp) { shown.add("otpError:" + otp); }
        @Override public void showVerifyError(String message) { shown.add("signedUp:" + message); }
        @Override public void showOtpFailure(String message) { shown.add("checked:" + message); }
        @Override public void showRetry() { shown.add("retry"); }
        @Override public void showOtpResendError(String message) { shown.add("resendError:" + message); }
        @Override public void showOtpVerified(TokenResponse tokenResponse) { shown.add("verified"); }
        @Override public void showOtpSent(GenericResponse response) { shown.add("sent"); }
    }

    private StubServer server;
    private final SignUpRecorder view = new SignUpRecorder();
    private final OtpRecorder otpView = new OtpRecorder();
    private SignUpSecondPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        MediaApi.instance = null;
        PresenterContext.instance = null;
        presenter = new SignUpSecondPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        MediaApi.instance = null;
        PresenterContext.instance = null;
    }

    @Test
    public void registerSendsAnOtpThatVerifiesTheNumber() throws Exception {
        CurrencyManager manager = presenter.signUpManager;
        manager.currencyApi.listCurrencies().enqueue(new SubmitCallback(manager.cache, manager.listener));
        waitFor(() -> view.currencies != null, view.shown);
        assertTrue(view.currencies.responseBody.currencies.size() > 0);
        String currency = view.currencies.responseBody.currencies.get(0).abbreviation;

        UserDetails user = new UserDetails();
        user.firstName = "Grace";
        user.lastName = "Hopper";
        user.email = "grace@mail.example";
        user.dateOfBirth = "1990-12-09";
        user.gender = "female";
        user.currency = currency;
        user.countryCode = "254";
        user.deviceType = "android";
        user.language = "en";
        user.mobileNumber = 254700000051L;
        user.password = "Passw0rd!";
        manager.currencyApi.register(user.toJson()).enqueue(new SignUpCallback(manager.cache, manager.listener));
        waitFor(() -> view.registered != null, view.shown);
        assertNotNull(view.registered.responseBody.otp);
        assertEquals(server.store().pendingOtp("254700000051"), String.valueOf(view.registered.responseBody.otp));

        // the same number a second time is refused with the server's message
        manager.currencyApi.register(user.toJson()).enqueue(new SignUpCallback(manager.cache, manager.listener));
        waitFor(() -> view.shown.contains("info:Mobile number already registered"), view.shown);

        OtpFragmentPresenter otpPresenter = new OtpFragmentPresenter();
        otpPresenter.attachView(otpView);
        JsonObject params = new JsonObject();
        params.addProperty("mobile", "254700000051");
        params.addProperty("otp", String.valueOf(view.registered.responseBody.otp));
        params.addProperty("country_code", "254");
        params.addProperty("language", "en");
        MediaApi.getInstance().service.verifySignUpOtp(params)
                .enqueue(new OtpSendCallback(OtpCallbackFactory.getInstance(), otpPresenter));
        waitFor(() -> otpView.shown.contains("signedUp:Mobile number verified"), otpView.shown);

        // the new account signs in with its e-mail, its number verified and its currency chosen
        JsonObject login = new JsonObject();
        login.addProperty("email", "grace@mail.example");
        login.addProperty("password", "Passw0rd!");
        LoginResponse signedIn = new ApiClient(RuntimeEnvironment.getApplication(), null).authApi.login(login).execute().body();
        assertTrue(signedIn.responseBody.mobileVerifyStatus);
        assertEquals(currency, signedIn.responseBody.currencyAbbreviation);
    }

    private void waitFor(BooleanSupplier done, List<String> shown) {
        StubSession.waitFor(done, shown);
    }
}
