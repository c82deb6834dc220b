package discover.post;

import static org.junit.Assert.assertEquals;


import app.network.api2.GroupApi;
import app.post.model.LikeResponse;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * Like and unlike on an opened discover post (DiscoverViewPostFragment's like button) through
 * PostLikePresenter and PostLikeCallback against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class PostLikePresenterTest {

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private PostLikePresenter presenter;
    private int postId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        GroupApi.instance = null;
        String reader = session.account("reader@mail.example", "secret1");
        String author = session.account("author@mail.example", "secret2");
        postId = session.post(author, "Discover post", "Music");
        session.signIn(reader);
        presenter = new PostLikePresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        GroupApi.instance = null;
    }

    @Test
    public void likeThenUnlikeMovesTheCount() {
        presenter.setLiked(postId, true);
        StubSession.waitFor(() -> view.like != null);
        assertEquals(Integer.valueOf(1), view.like.responseBody.likesCount);
        assertEquals(Integer.valueOf(1), view.like.responseBody.isLiked);

        view.like = null;
        presenter.setLiked(postId, false);
        StubSession.waitFor(() -> view.like != null);
        assertEquals(Integer.valueOf(0), view.like.responseBody.likesCount);
        assertEquals(Integer.valueOf(0), view.like.responseBody.isLiked);
    }

    @Test
    public void likeOfAMissingPostShowsTheServerMessage() {
        presenter.setLiked(postId + 1000, true);
        StubSession.waitFor(() -> !view.errors.isEmpty());
        assertEquals("Post not found", view.errors.get(0));
    }

    /** Records what the presenter shows on the discover post screen. */
    static class RecordingView implements PostView {
        LikeResponse like;
        boolean unauthorized;
        final List<String> errors = new ArrayList<>();

        @Override public void showError(String error) { errors.add(error); }
        @Override public void onUnauthorized() { unauthorized = true; }
        @Override public void onRequestFailed() { errors.add("failed"); }
        @Override public void onLikeSuccess(LikeResponse response) { like = response; }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { errors.add("offline"); }
    }
}
