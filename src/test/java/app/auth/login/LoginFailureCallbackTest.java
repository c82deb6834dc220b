package app.auth.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.data.api.GenericResponse;

import com.dralelix.wakanda.testing.AppTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * Verify a mobile number (EditNumberFragment's verify mode sends verifyMobileNumber and hands the
 * answer to LoginFailureCallback): an accepted number goes on to the OTP step (showPhoneError), a
 * refused one shows the server's message (showCodeError).
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class LoginFailureCallbackTest {

    private final LoginResponseCallbackTest.RecordingView view = new LoginResponseCallbackTest.RecordingView();

    private LoginFailureCallback callback() {
        LoginFragmentPresenter presenter = new LoginFragmentPresenter(RuntimeEnvironment.application);
        presenter.attachView(view);
        return new LoginFailureCallback(new LoginScreenUtils(), presenter);
    }

    @Test
    public void acceptedNumberOpensTheOtpStep() {
        GenericResponse body = new GenericResponse();
        body.responseMessage = "OTP sent";
        callback().onResponse(null, Response.success(body));
        assertEquals("[loading, phone:OTP sent]", view.shown.toString());
    }

    @Test
    public void refusedNumberShowsTheServerMessage() {
        Response<GenericResponse> response = Response.error(422, ResponseBody.create(
                MediaType.parse("application/json"), "{\"responseMessage\":\"Mobile number already in use\"}"));
        callback().onResponse(null, response);
        assertEquals("[loading, code:Mobile number already in use]", view.shown.toString());
    }
}
