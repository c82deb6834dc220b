package app.post.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.channel.Channel;
import app.network.api2.FollowApi;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/** Writing a post through PostUploadPresenter and PostCallback against the REST stand-in. */
@RunWith(AppTestRunner.class)
public class PostUploadPresenterTest {

    private StubServer server;
    private String token;
    private final RecordingView view = new RecordingView();
    private PostUploadPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        FollowApi.instance = null;
        token = session.account("writer@mail.example", "secret1");
        session.signIn(token);
        presenter = new PostUploadPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        FollowApi.instance = null;
    }

    @Test
    public void textPostIsStoredAndShowsInTheTodayFeed() throws Exception {
        presenter.sendPost("My day", "Went to the market", "#ff0000", null, new ArrayList<>(), null, null, null,
                1, null, null, null);
        StubSession.waitFor(() -> !view.messages.isEmpty());
        assertEquals("Post created", view.messages.get(0));

        Request feed = new Request.Builder().url(server.baseUrl() + "todayStories")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(feed).execute()) {
            JsonObject body = new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject();
            JsonArray posts = body.getAsJsonObject("responseBody").getAsJsonArray("posts");
            assertEquals(1, posts.size());
            assertEquals("My day", posts.get(0).getAsJsonObject().get("title").getAsString());
            assertEquals("Went to the market", posts.get(0).getAsJsonObject().get("description").getAsString());
        }
    }

    @Test
    public void emptyPostShowsTheServerRefusal() {
        presenter.sendPost(null, "", null, null, null, null, null, null, 1, null, null, null);
        StubSession.waitFor(() -> !view.messages.isEmpty());
        assertTrue(view.messages.get(0).startsWith("A post needs"));
    }

    /** Records what the presenter shows. */
    static class RecordingView implements ChannelSelectView {
        final List<String> messages = new ArrayList<>();

        @Override public void showServerError(String error) { messages.add(error); }
        @Override public void onUnauthorized() { messages.add("unauthorized"); }
        @Override public void showChannels(List<Channel> body) { }
        @Override public void showEmpty() { }
        @Override public void showLoadError(String error) { messages.add(error); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { messages.add("offline"); }
    }
}
