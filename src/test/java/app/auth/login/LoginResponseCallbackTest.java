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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * What the login presenter's callback shows for the server's answers (error body, success
 * body, transport failure).
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class LoginResponseCallbackTest {

    /** Records what the presenter asks the screen to show. */
    static class RecordingView implements LoginView {
        final List<String> shown = new ArrayList<>();

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showEmailError(String emailMessage) { shown.add("email:" + emailMessage); }
        @Override public void showRetry() { shown.add("retry"); }
        @Override public void showPhoneError(String phone) { shown.add("phone:" + phone); }
        @Override public void showCodeError(String code) { shown.add("code:" + code); }
        @Override public void showServerError(String serverError) { shown.add("server:" + serverError); }
    }

    private final RecordingView view = new RecordingView();

    private LoginResponseCallback callback() {
        LoginFragmentPresenter presenter = new LoginFragmentPresenter(RuntimeEnvironment.application);
        presenter.attachView(view);
        return new LoginResponseCallback(new LoginScreenUtils(), presenter);
    }

    @Test
    public void errorBodyMessageGoesToServerError() {
        Response<GenericResponse> response = Response.error(400, ResponseBody.create(
                MediaType.parse("application/json"), "{\"responseMessage\":\"Mobile number already registered\"}"));
        callback().onResponse(null, response);
        assertEquals("[loading, server:Mobile number already registered]", view.shown.toString());
    }

    @Test
    public void successBodyMessageGoesToEmailField() {
        GenericResponse body = new GenericResponse();
        body.responseMessage = "Verification mail sent";
        callback().onResponse(null, Response.success(body));
        assertEquals("[loading, email:Verification mail sent]", view.shown.toString());
    }

    @Test
    public void transportFailureOffersRetry() {
        callback().onFailure(null, new java.io.IOException("no route"));
        assertEquals("[loading, retry]", view.shown.toString());
    }

    @Test
    public void noViewAttachedShowsNothing() {
        LoginFragmentPresenter presenter = new LoginFragmentPresenter(RuntimeEnvironment.application);
        new LoginResponseCallback(new LoginScreenUtils(), presenter).onFailure(null, new java.io.IOException());
        assertEquals(0, view.shown.size());
    }
}
