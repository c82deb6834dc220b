package app.postdetails.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.network.api2.PostApi;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.PostsResponse;
import app.post.model.SubscriptionResponse;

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
 * The post details screen's actions (like, hide, report, delete; follow, unfollow, block
 * the author) through PostDetailsPresenter, PostApi and TodayRepository's callbacks against the
 * REST stand-in, sent the way TodayPostDetailsFragment and its option listeners send them.
 */
@RunWith(AppTestRunner.class)
public class PostDetailsPresenterTest {

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private PostDetailsPresenter presenter;
    private String readerToken;
    private String authorToken;
    private MyAllPost post;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        PostApi.instance = null;
        PostDetailsPresenter.instance = null;
        readerToken = session.account("reader@mail.example", "secret1");
        authorToken = session.account("author@mail.example", "secret2");
        session.post(authorToken, "Details post", "News");
        session.signIn(readerToken);
        post = feed().get(0);

        presenter = new PostDetailsPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        PostApi.instance = null;
        PostDetailsPresenter.instance = null;
    }

    private List<MyAllPost> feed() throws Exception {
        PostsResponse page = PostApi.getInstance().service.getPosts("Bearer " + readerToken, 1, 20).execute().body();
        return page.responseBody.posts;
    }

    private String bearer() {
        return "Bearer " + (presenter.token = presenter.tokenStore.getAccessToken());
    }

    private Context context() {
        return presenter.context;
    }

    @Test
    public void hideDropsThePostFromTheFeed() throws Exception {
        // The details menu's "hide" option (DeletePostClickListener) sends hidePost.
        PostApi.getInstance().bookmarkPost(context(), bearer(), post.id, presenter);
        StubSession.waitFor(() -> view.hidden != null);
        assertEquals(Integer.valueOf(post.id), view.hidden.responseBody.postId);
        assertTrue(feed().isEmpty());
    }

    @Test
    public void reportNeedsAReasonAndThenHidesThePost() throws Exception {
        PostApi.getInstance().reportPost(context(), bearer(), post.id, " ", presenter);
        StubSession.waitFor(() -> !view.errors.isEmpty());
        assertEquals("report: A reason is required", view.errors.get(0));

        PostApi.getInstance().reportPost(context(), bearer(), post.id, "Spam", presenter);
        StubSession.waitFor(() -> view.reported != null);
        assertEquals("Post reported", view.reported.responseMessage);
        assertTrue(feed().isEmpty());
    }

    @Test
    public void onlyTheAuthorMayDeleteThePost() throws Exception {
        PostApi.getInstance().fetchLikeCount(context(), bearer(), post.id, presenter);
        StubSession.waitFor(() -> !view.errors.isEmpty());
        assertEquals("delete: Not your post", view.errors.get(0));

        PostApi.getInstance().fetchLikeCount(context(), "Bearer " + authorToken, post.id, presenter);
        StubSession.waitFor(() -> view.deleted != null);
        assertEquals(Integer.valueOf(post.id), view.deleted.responseBody.postId);
        assertTrue(feed().isEmpty());
    }

    @Test
    public void followThenUnfollowTheAuthor() {
        // ToggleFollowClickListener: isFollowing 0 follows, 1 unfollows, by the post's slug.
        assertEquals(Integer.valueOf(0), post.isFollowing);
        PostApi.getInstance().fetchCommentsBySlug(context(), bearer(), post.slug, presenter);
        StubSession.waitFor(() -> view.follow != null);
        assertEquals(Integer.valueOf(1), view.follow.responseBody.value);
        assertEquals(post.slug, view.follow.responseBody.slug);

        view.follow = null;
        PostApi.getInstance().fetchPostBySlug(context(), bearer(), post.slug, presenter);
        StubSession.waitFor(() -> view.follow != null);
        assertEquals(Integer.valueOf(0), view.follow.responseBody.value);
    }

    @Test
    public void blockedAuthorCanNoLongerBeFollowed() {
        // FollowUserClickListener (the "block" option) sends blockUsers/block.
        PostApi.getInstance().fetchCategoryBySlug(context(), bearer(), post.slug, presenter);
        StubSession.waitFor(() -> view.blocked != null);
        assertEquals(post.slug, view.blocked.responseBody.blockedId);

        PostApi.getInstance().fetchCommentsBySlug(context(), bearer(), post.slug, presenter);
        StubSession.waitFor(() -> !view.errors.isEmpty());
        assertEquals("follow: Blocked", view.errors.get(0));
    }

    @Test
    public void rejectedTokenAsksForSignIn() {
        PostApi.getInstance().setPostLiked(context(), "Bearer no-such-token", post.id, true, presenter);
        StubSession.waitFor(() -> view.signInAsked);
    }

    /** Records what the presenter shows on the details screen. */
    static class RecordingView implements PostDetailsView {
        LikeResponse like;
        PostIdResponse hidden;
        GenericResponse reported;
        PostResponse deleted;
        SubscriptionResponse follow;
        BlockedResponse blocked;
        boolean signInAsked;
        final List<String> errors = new ArrayList<>();

        @Override public void onLoadStarted() { signInAsked = true; }
        @Override public void onPostLoaded(PostResponse response) { deleted = response; }
        @Override public void onPostDetailLoaded(LikeResponse response) { like = response; }
        @Override public void onCommentsLoaded(PostIdResponse response) { hidden = response; }
        @Override public void onUserLoaded(SubscriptionResponse response) { follow = response; }
        @Override public void onAuthorLoaded(GenericResponse response) { reported = response; }
        @Override public void onAuthorLoaded(BlockedResponse response) { blocked = response; }
        @Override public void onFollowUpdated(String message) { errors.add("like: " + message); }
        @Override public void onReportUpdated(String message) { errors.add("report: " + message); }
        @Override public void onSpamUpdated(String message) { errors.add("hide: " + message); }
        @Override public void onInappropriateUpdated(String message) { errors.add("delete: " + message); }
        @Override public void onViolationUpdated(String message) { errors.add(message); }
        @Override public void onLikeUpdated(SubscriptionResponse response) { follow = response; }
        @Override public void onDeleteUpdated(String message) { errors.add("follow: " + message); }
        @Override public void onHideUpdated(String message) { errors.add("block: " + message); }
        @Override public void onRefresh() { errors.add("failed"); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { errors.add("offline"); }
    }
}
