package app.login.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.activity.UserProfileResponse;
import app.login.data.LoginResponse;
import app.ui.chart.UserRepository;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;
import stub.rest.StubServer;

/**
 * Sign in with e-mail and password, through SigninPresenterImpl against the REST stand-in:
 * a wrong password and an unverified mobile.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SigninJobsTest {

    /** Records what the presenter asks the sign-in screen to show. */
    static class RecordingView implements SigninView {
        final List<String> shown = new ArrayList<>();
        LoginResponse signedIn;
        UserProfileResponse profile;

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void onSigninSuccess(LoginResponse response) { signedIn = response; }
        @Override public void showErrorMessage(String message) { shown.add("message:" + message); }
        @Override public void setButtonEnabled(boolean isEnabled) { shown.add("button:" + isEnabled); }
        @Override public void onLanguageLoaded(UserProfileResponse response) { profile = response; }
        @Override public void showLanguageError(String message) { shown.add("languageError:" + message); }
    }

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private SigninPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        server.store().addUser("254700000031", "KEN", "ada@mail.example", "s3cret!", "Ada", "Lovelace")
                .mobileVerified = true;
        new UserRepository(RuntimeEnvironment.getApplication()).deleteUsers();
        presenter = new SigninPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        presenter.login("ada@mail.example", "wrong", "device-1");
        waitFor(() -> view.shown.contains("message:Invalid credentials"));
        assertEquals(null, view.signedIn);
    }

    @Test
    public void unverifiedMobileAnswerDisablesTheButton() {
        Response<LoginResponse> response = Response.error(428, ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":428,\"success\":false,\"responseMessage\":\"Verify your mobile\","
                        + "\"responseBody\":{\"mobile_status\":false}}"));
        new SigninCallback(null, presenter).onResponse(null, response);
        assertEquals("[loading, button:false]", view.shown.toString());
    }

    private void waitFor(BooleanSupplier done) {
        StubSession.waitFor(done, view.shown);
    }
}
