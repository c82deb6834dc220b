package app.presenter.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.constants.AppConstants;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.login.data.LoginResponse;
import app.network.api2.MediaApi;
import app.security.SecurityQuestionsBody;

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
 * Set a security question, through SecurityPresenter (load the questions) and the answer
 * callback SecurityQuestionFragment sends, against the REST stand-in; then the check that the
 * forgot-question screen makes of the saved answer.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class SecurityQuestionJobsTest {

    static class Recorder implements SecurityView {
        final List<String> shown = new ArrayList<>();
        SecurityQuestionsBody questions;

        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showSecurityInfo(SecurityQuestionsBody body) { questions = body; }
        @Override public void showSmsError(String message) { shown.add("loadError:" + message); }
        @Override public void showNetworkError() { shown.add("network"); }
        @Override public void showProfileResult(LoginResponse response) { shown.add("profile"); }
        @Override public void showProfileError(String message) { shown.add("profileError:" + message); }
        @Override public void showProfileLoadError() { shown.add("profileLoadError"); }
        @Override public void showAnswerResult(GenericResponse response) { shown.add("saved:" + response.responseMessage); }
        @Override public void showAnswerError(String message) { shown.add("answerError:" + message); }
    }

    private StubServer server;
    private final Recorder view = new Recorder();
    private final SecurityPresenter presenter = new SecurityPresenter();
    private String auth;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        MediaApi.instance = null;
        ApiClient.instance = null;
        server.store().addUser("254700000061", "KEN", "q@mail.example", "pw6", "Que", "Stion");
        JsonObject login = new JsonObject();
        login.addProperty("email", "q@mail.example");
        login.addProperty("password", "pw6");
        LoginResponse signedIn = new app.network.api3.ApiClient(RuntimeEnvironment.getApplication(), null)
                .authApi.login(login).execute().body();
        auth = AppConstants.BEARER_PREFIX + signedIn.responseBody.token;
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        MediaApi.instance = null;
        ApiClient.instance = null;
    }

    @Test
    public void questionsLoadAndAnAnswerIsSavedThenChecked() {
        presenter.sendSmsCode(RuntimeEnvironment.getApplication(), auth);
        waitFor(() -> view.questions != null);
        assertEquals(3, view.questions.securityQuestions.size());
        int questionId = view.questions.securityQuestions.get(2).id;

        ApiClient.getInstance().securityApi.answerSecurityQuestion(auth, answer(questionId, "   "))
                .enqueue(new AnswerResultCallback(SecurityPresenterHolder.getInstance(), presenter));
        waitFor(() -> view.shown.contains("answerError:Question and answer are required"));

        ApiClient.getInstance().securityApi.answerSecurityQuestion(auth, answer(questionId, "Nairobi"))
                .enqueue(new AnswerResultCallback(SecurityPresenterHolder.getInstance(), presenter));
        waitFor(() -> view.shown.contains("saved:Security answer saved"));

        ApiClient.getInstance().securityApi.checkSecurityAnswer(auth, answer(questionId, "Mombasa"))
                .enqueue(new AnswerResultCallback(SecurityPresenterHolder.getInstance(), presenter));
        waitFor(() -> view.shown.contains("answerError:Wrong answer"));
        ApiClient.getInstance().securityApi.checkSecurityAnswer(auth, answer(questionId, "nairobi"))
                .enqueue(new AnswerResultCallback(SecurityPresenterHolder.getInstance(), presenter));
        waitFor(() -> view.shown.contains("saved:Answer accepted"));
    }

    private static JsonObject answer(int questionId, String text) {
        JsonObject params = new JsonObject();
        params.addProperty("question_id", questionId);
        params.addProperty("answer", text);
        params.addProperty("language", "en");
        return params;
    }

    private void waitFor(BooleanSupplier done) {
        StubSession.waitFor(done, view.shown);
    }
}
