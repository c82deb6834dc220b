package app.home.today;

import static org.junit.Assert.assertEquals;


import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.network.api2.PostApi;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;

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
 * The today feed and like through ChannelPresenter, PostApi and TodayRepository's
 * callbacks against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class ChannelPresenterTest {

    private StubServer server;
    private StubSession session;
    private final RecordingView view = new RecordingView();
    private ChannelPresenter presenter;
    private int postId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        PostApi.instance = null;
        String readerToken = session.account("reader@mail.example", "secret1");
        String authorToken = session.account("author@mail.example", "secret2");
        postId = session.post(authorToken, "Hello feed", "News");
        session.signIn(readerToken);

        presenter = new ChannelPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        PostApi.instance = null;
    }

    @Test
    public void loadPostPageShowsTheFeedPage() {
        presenter.loadPostPage(1);
        StubSession.waitFor(() -> view.page != null);

        List<MyAllPost> posts = view.page.responseBody.posts;
        assertEquals(1, posts.size());
        assertEquals("Hello feed", posts.get(0).title);
        assertEquals(Integer.valueOf(0), posts.get(0).isLiked);
    }

    @Test
    public void likeIsStoredAndShownThenTheFeedCarriesIt() {
        presenter.updateLikeStatus(postId, true);
        StubSession.waitFor(() -> view.like != null);
        assertEquals(Integer.valueOf(1), view.like.responseBody.isLiked);
        assertEquals(Integer.valueOf(1), view.like.responseBody.likesCount);

        presenter.loadPostPage(1);
        StubSession.waitFor(() -> view.page != null);
        assertEquals(Integer.valueOf(1), view.page.responseBody.posts.get(0).isLiked);
    }

    @Test
    public void likeOfAMissingPostShowsTheServerMessage() {
        presenter.updateLikeStatus(postId + 1000, true);
        StubSession.waitFor(() -> !view.errors.isEmpty());
        assertEquals("Post not found", view.errors.get(0));
    }

    @Test
    public void rejectedTokenIsReportedAsUnauthorized() {
        LocationInfo user = new UserRepository(RuntimeEnvironment.getApplication()).getUser();
        user.accessToken = "no-such-token";
        new UserRepository(RuntimeEnvironment.getApplication()).updateUser(user);

        presenter.loadPostPage(1);
        StubSession.waitFor(() -> view.unauthorized);
    }

    /** Records what the presenter shows. */
    static class RecordingView implements TodayView {
        PostsResponse page;
        LikeResponse like;
        boolean unauthorized;
        final List<String> errors = new ArrayList<>();

        @Override public void showPostComments(PostsResponse response, boolean update) { page = response; }
        @Override public void showPostNotice(LikeResponse response) { like = response; }
        @Override public void onUnauthorized() { unauthorized = true; }
        @Override public void showLikeError(String error) { errors.add(error); }
        @Override public void showToast(String message) { errors.add(message); }
        @Override public void onRequestFailed() { errors.add("failed"); }
        @Override public void onPostSelected(GenericResponse response) { }
        @Override public void showPostDetail(PostResponse response) { }
        @Override public void showPostList(SubscriptionResponse response) { }
        @Override public void showPostUpdate(PostIdResponse response) { }
        @Override public void showPosts(SubscriptionResponse response) { }
        @Override public void showWarning(String message) { errors.add(message); }
        @Override public void showUpdatedPost(SubscriptionResponse response) { }
        @Override public void showSaveError(String error) { errors.add(error); }
        @Override public void showChannelError(String error) { errors.add(error); }
        @Override public void showPostError(String error) { errors.add(error); }
        @Override public void showFollowError(String error) { errors.add(error); }
        @Override public void showTodayError(String error) { errors.add(error); }
        @Override public void showBlockedResult(BlockedResponse response) { }
        @Override public void showReplyError(String error) { errors.add(error); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { errors.add("offline"); }
    }
}
