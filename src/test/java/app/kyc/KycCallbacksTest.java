package app.kyc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.data.api.GenericResponse;
import app.kyc.data.KycDataResponse;
import app.kyc.status.ProfileCallback;
import app.kyc.status.StatusPresenterImpl;
import app.kyc.status.StatusSingleton;
import app.kyc.status.StatusView;
import app.kyc.status.SubmitCallback;
import app.kyc.upgrade.KycResponseCallback;
import app.kyc.upgrade.KycSessionHolder;
import app.kyc.upgrade.UpgradeKycPresenterImpl;
import app.kyc.upgrade.UpgradeKycView;
import app.trust.TrustReferenceResponse;

import com.dralelix.wakanda.testing.AppTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Upgrade and KYC: what the KYC status and KYC form callbacks show for the server's answers:
 * success, 401, an error body's message, and a transport failure.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class KycCallbacksTest {

    static class StatusRecorder implements StatusView {
        final List<String> shown = new ArrayList<>();
        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void handleState() { shown.add("state"); }
        @Override public void showProfile(TrustReferenceResponse profileState) { shown.add("profile"); }
        @Override public void showConnectionError() { shown.add("connectionError"); }
        @Override public void showDocument(GenericResponse documentState) { shown.add("document"); }
        @Override public void showSubmitResult(GenericResponse submitResult) { shown.add("submitted:" + submitResult.responseMessage); }
        @Override public void showUnknownError() { shown.add("unknownError"); }
        @Override public void showFetchError(String error) { shown.add("fetchError:" + error); }
        @Override public void showDocumentError(String error) { shown.add("documentError:" + error); }
        @Override public void showSubmitError(String error) { shown.add("submitError:" + error); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
    }

    static class FormRecorder implements UpgradeKycView {
        final List<String> shown = new ArrayList<>();
        @Override public void showLoading() { shown.add("loading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void closeScreen() { shown.add("close"); }
        @Override public void showMessage(String message) { shown.add("message:" + message); }
        @Override public void retry() { shown.add("retry"); }
        @Override public void loadPage(KycDataResponse body) { shown.add("page:" + body.responseMessage); }
    }

    private static ResponseBody errorBody(String message) {
        return ResponseBody.create(MediaType.parse("application/json"), "{\"responseMessage\":\"" + message + "\"}");
    }

    private StatusPresenterImpl statusPresenter(StatusView view) {
        StatusPresenterImpl presenter = new StatusPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void submitSuccessShowsTheResult() {
        StatusRecorder view = new StatusRecorder();
        GenericResponse body = new GenericResponse();
        body.responseMessage = "Account upgraded";
        new SubmitCallback(new StatusSingleton(), statusPresenter(view)).onResponse(null, Response.success(body));
        assertEquals("[loading, submitted:Account upgraded]", view.shown.toString());
    }

    @Test
    public void submitErrorShowsTheServerMessage() {
        StatusRecorder view = new StatusRecorder();
        new SubmitCallback(new StatusSingleton(), statusPresenter(view))
                .onResponse(null, Response.<GenericResponse>error(422, errorBody("Insufficient balance")));
        assertEquals("[loading, submitError:Insufficient balance]", view.shown.toString());
    }

    @Test
    public void submitUnauthorizedAndTransportFailure() {
        StatusRecorder view = new StatusRecorder();
        SubmitCallback callback = new SubmitCallback(new StatusSingleton(), statusPresenter(view));
        callback.onResponse(null, Response.<GenericResponse>error(401, errorBody("expired")));
        callback.onFailure(null, new IOException("no route"));
        assertEquals("[loading, unauthorized, loading, connectionError]", view.shown.toString());
    }

    @Test
    public void profileFetchFailureIsAnUnknownError() {
        StatusRecorder view = new StatusRecorder();
        new ProfileCallback(new StatusSingleton(), statusPresenter(view)).onFailure(null, new IOException());
        assertEquals("[loading, unknownError]", view.shown.toString());
    }

    @Test
    public void kycFormLoadsThePageOrRetriesOrCloses() {
        FormRecorder view = new FormRecorder();
        UpgradeKycPresenterImpl presenter = new UpgradeKycPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        KycResponseCallback callback = new KycResponseCallback(new KycSessionHolder(), presenter);
        KycDataResponse body = new KycDataResponse();
        body.responseMessage = "form";
        callback.onResponse(null, Response.success(body));
        callback.onResponse(null, Response.<KycDataResponse>error(401, errorBody("expired")));
        callback.onResponse(null, Response.<KycDataResponse>error(400, errorBody("KYC already submitted")));
        callback.onFailure(null, new IOException());
        assertEquals("[loading, page:form, loading, retry, loading, message:KYC already submitted, loading, close]",
                view.shown.toString());
    }
}
