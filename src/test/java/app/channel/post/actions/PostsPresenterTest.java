package app.channel.post.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.data.api.GenericResponse;
import app.data.api.channel.ChannelResponse;
import app.network.api2.ContactApi;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.SubscriptionResponse;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * Browsing a channel through PostsPresenter.loadPosts and ChannelPostsCallback against the
 * REST stand-in: a free channel lists its posts, a paid one shows none to a non-subscriber, and an
 * unknown channel reports the server's message.
 */
@RunWith(AppTestRunner.class)
public class PostsPresenterTest {

    private StubServer server;
    private StubSession session;
    private String authorToken;
    private final RecordingView view = new RecordingView();
    private PostsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        ContactApi.instance = null;
        String readerToken = session.account("reader@mail.example", "secret1");
        authorToken = session.account("author@mail.example", "secret2");
        session.signIn(readerToken);

        presenter = new PostsPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        ContactApi.instance = null;
    }

    private String channel(String title, boolean paid) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("is_paid", paid ? "1" : "0");
        JsonObject reply = session.call("addChannel", authorToken, body);
        return reply.getAsJsonObject("responseBody").getAsJsonArray("channels").get(0)
                .getAsJsonObject().get("channel_slug").getAsString();
    }

    private void postTo(String slug, String title) throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("title", title);
        post.addProperty("description", title + " text");
        post.addProperty("category", "News");
        post.addProperty("channel_slug", slug);
        session.call("posts", authorToken, post);
    }

    @Test
    public void loadPostsShowsTheChannelAndItsPosts() throws Exception {
        String slug = channel("Daily news", false);
        postTo(slug, "First story");

        presenter.loadPosts(slug, 1);
        StubSession.waitFor(() -> view.posts != null, view.error);

        assertEquals("Daily news", view.posts.responseBody.channel.title);
        assertEquals(1, view.posts.responseBody.posts.size());
        assertEquals("First story", view.posts.responseBody.posts.get(0).title);
    }

    @Test
    public void aPaidChannelShowsNoPostsToANonSubscriber() throws Exception {
        String slug = channel("Premium", true);
        postTo(slug, "Paid story");

        presenter.loadPosts(slug, 1);
        StubSession.waitFor(() -> view.posts != null, view.error);

        assertTrue(view.posts.responseBody.posts.isEmpty());
    }

    @Test
    public void anUnknownChannelShowsTheServerMessage() {
        presenter.loadPosts("no-such-channel", 1);
        StubSession.waitFor(() -> view.error != null);

        assertEquals("Channel not found", view.error);
    }

    static class RecordingView implements PostsView {
        ChannelResponse posts;
        String error;

        @Override public void showPosts(ChannelResponse message) { posts = message; }
        @Override public void showPostsError(String response) { error = response; }
        @Override public void showPostDetailsError(String response) { }
        @Override public void showPostCommentsError(String response) { }
        @Override public void showLikeError(String response) { }
        @Override public void showPostDeleteError(String response) { }
        @Override public void showPostEditError(String response) { }
        @Override public void showPostDetails(LikeResponse message) { }
        @Override public void showPostEdited(SubscriptionResponse message) { }
        @Override public void showPostDeleted(SubscriptionResponse message) { }
        @Override public void showLikeResult(GenericResponse like) { }
        @Override public void showPostComments(PostIdResponse comments) { }
        @Override public void showLoginRequired() { }
        @Override public void showLoadError() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { error = "offline"; }
    }
}
