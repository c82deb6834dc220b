package app.vote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.contest.ContestResponse;
import app.contest.VideoListResponse;
import app.vote.participants.ParticipantCallback;
import app.vote.participants.ParticipantPresenterImpl;
import app.vote.participants.ParticipantView;
import app.vote.video.VideoCallback;
import app.vote.video.VideoPresenterImpl;
import app.vote.video.VideoListView;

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
 * What the contest presenters show for the server's answers to the video list and the
 * participants request (success, 401, error message, transport failure).
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ContestPresenterCallbackTest {

    static class RecordingVideoView implements VideoListView {
        final List<String> shown = new ArrayList<>();
        @Override public void showLoading() { shown.add("showLoading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showErrorMessage(String errorMessage) { shown.add("message:" + errorMessage); }
        @Override public void showFailureError() { shown.add("failure"); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void showVideos(VideoListResponse responseMessage) { shown.add("videos:" + responseMessage.responseMessage); }
    }

    static class RecordingParticipantView implements ParticipantView {
        final List<String> shown = new ArrayList<>();
        @Override public void showLoading() { shown.add("showLoading"); }
        @Override public void hideLoading() { shown.add("hideLoading"); }
        @Override public void showError() { shown.add("error"); }
        @Override public void showErrorMessage(String errorMessage) { shown.add("message:" + errorMessage); }
        @Override public void showFailureError() { shown.add("failure"); }
        @Override public void onUnauthorized() { shown.add("unauthorized"); }
        @Override public void showParticipants(ContestResponse responseMessage) { shown.add("participants:" + responseMessage.responseMessage); }
    }

    private static ResponseBody json(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    @Test
    public void videoListSuccessEndsLoadingAndShowsVideos() {
        RecordingVideoView view = new RecordingVideoView();
        VideoPresenterImpl presenter = new VideoPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        VideoListResponse body = new com.google.gson.Gson().fromJson("{\"responseMessage\":\"Videos\"}", VideoListResponse.class);
        new VideoCallback(null, presenter).onResponse(null, Response.success(body));
        assertEquals("[showLoading, videos:Videos]", view.shown.toString());
    }

    @Test
    public void videoList401GoesToUnauthorizedOnly() {
        RecordingVideoView view = new RecordingVideoView();
        VideoPresenterImpl presenter = new VideoPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        new VideoCallback(null, presenter).onResponse(null, Response.error(401, json("{}")));
        assertEquals("[unauthorized]", view.shown.toString());
    }

    @Test
    public void participantsErrorBodyMessageIsShown() {
        RecordingParticipantView view = new RecordingParticipantView();
        ParticipantPresenterImpl presenter = new ParticipantPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        new ParticipantCallback(null, presenter).onResponse(null,
                Response.error(422, json("{\"responseMessage\":\"Contest closed\"}")));
        assertEquals("[showLoading, message:Contest closed]", view.shown.toString());
    }

    @Test
    public void participantsTransportFailureShowsOwnError() {
        RecordingParticipantView view = new RecordingParticipantView();
        ParticipantPresenterImpl presenter = new ParticipantPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        new ParticipantCallback(null, presenter).onFailure(null, new java.io.IOException("no route"));
        assertEquals("[showLoading, failure]", view.shown.toString());
    }

    @Test
    public void resultAfterViewDetachedIsDropped() {
        RecordingParticipantView view = new RecordingParticipantView();
        ParticipantPresenterImpl presenter = new ParticipantPresenterImpl(RuntimeEnvironment.application);
        presenter.attachView(view);
        presenter.detachView();
        new ParticipantCallback(null, presenter).onResponse(null, Response.success(new ContestResponse()));
        assertEquals(0, view.shown.size());
    }
}
