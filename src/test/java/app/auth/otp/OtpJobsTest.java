package app.auth.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.contest.TokenResponse;
import app.data.api.GenericResponse;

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
import org.robolectric.annotation.Config;

import app.network.api2.MediaApi;
import stub.rest.StubServer;

/**
 * Verify and resend a phone OTP, through OtpFragmentPresenter and its callbacks against the
 * REST stand-in, which issues the OTP and checks it once.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class OtpJobsTest {

    private static final String MOBILE = "254700000041";

    /** Records what the presenter asks the OTP screen to show. */
    static class RecordingView implements OtpView {
        final List<String> shown = new ArrayList<>();

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showOtpMessage(String message) { shown.add("message:" + message); }
        @Override public void showOtpError(String otp) { shown.add("otpError:" + otp); }
        @Override public void showVerifyError(String message) { shown.add("verifyError:" + message); }
        @Override public void showOtpFailure(String message) { shown.add("info:" + message); }
        @Override public void showRetry() { shown.add("retry"); }
        @Override public void showOtpResendError(String message) { shown.add("resendError:" + message); }
        @Override public void showOtpVerified(TokenResponse tokenResponse) { shown.add("verified"); }
        @Override public void showOtpSent(GenericResponse response) { shown.add("sent:" + response.success); }
    }

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private final OtpFragmentPresenter presenter = new OtpFragmentPresenter();

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        MediaApi.instance = null;
        server.store().addUser(MOBILE, "KEN", "otp@mail.example", "pw1", "Otp", "User");
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        MediaApi.instance = null;
    }

    @Test
    public void wrongOtpIsRefusedAndTheIssuedOneIsAccepted() {
        String otp = server.store().issueOtp(MOBILE);
        presenter.verifyOtp(params(otp.equals("000000") ? "111111" : "000000"));
        waitFor(() -> view.shown.contains("otpError:Invalid OTP"));

        presenter.verifyOtp(params(otp));
        waitFor(() -> view.shown.contains("sent:true"));
        assertEquals("hideLoading", view.shown.get(0));
    }

    @Test
    public void resendForAnUnknownNumberShowsTheServerMessage() {
        JsonObject params = new JsonObject();
        params.addProperty("key", "mobile");
        params.addProperty("value", "254799999999");
        presenter.requestOtp(params);
        waitFor(() -> view.shown.contains("resendError:No account found"));
    }

    private static JsonObject params(String otp) {
        JsonObject params = new JsonObject();
        params.addProperty("key", "mobile");
        params.addProperty("value", MOBILE);
        if (otp != null) params.addProperty("otp", otp);
        params.addProperty("language", "en");
        return params;
    }

    private void waitFor(BooleanSupplier done) {
        StubSession.waitFor(done, view.shown);
    }
}
