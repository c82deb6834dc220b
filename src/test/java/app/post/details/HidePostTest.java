package app.post.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;

import app.data.api.GenericResponse;
import app.feed.model.MyAllPost;
import app.network.api2.StoryApi;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * Hide: the hide row of a post's options (LikeClickListener on imgHide) sends hidePost for the
 * shown post through the REST stand-in, shows the hidden post's id and closes the options; a post
 * that no longer exists shows the server's message.
 */
@RunWith(AppTestRunner.class)
public class HidePostTest {

    private StubServer server;
    private StubSession session;
    private int postId;
    private final RecordingView view = new RecordingView();
    private PostDetailsFragment fragment;
    private Dialog options;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        session = new StubSession(server);
        StoryApi.instance = null;
        String readerToken = session.account("reader@mail.example", "secret1");
        postId = session.post(session.account("author@mail.example", "secret2"), "Hello feed", "News");
        session.signIn(readerToken);

        Application app = RuntimeEnvironment.getApplication();
        PostDetailsPresenter presenter = new PostDetailsPresenter(app);
        presenter.attachView(view);
        fragment = new PostDetailsFragment();
        fragment.presenter = presenter;
        fragment.post = new MyAllPost();
        options = new Dialog(app);
        options.show();
    }

    @After
    public void tearDown() {
        server.stop();
        StoryApi.instance = null;
    }

    @Test
    public void theHideRowHidesTheShownPost() {
        fragment.post.id = postId;
        new LikeClickListener(fragment, options).onClick(null);
        StubSession.waitFor(() -> view.hidden != null || view.error != null, view.error);

        assertEquals(Integer.valueOf(postId), view.hidden.responseBody.postId);
        assertNull(view.error);
        assertFalse(options.isShowing());
    }

    @Test
    public void hidingAMissingPostShowsTheServerMessage() {
        fragment.post.id = postId + 1000;
        new LikeClickListener(fragment, options).onClick(null);
        StubSession.waitFor(() -> view.hidden != null || view.error != null);

        assertEquals("Post not found", view.error);
    }

    static class RecordingView implements PostDetailsView {
        PostIdResponse hidden;
        String error;

        @Override public void showBlockResult(PostIdResponse response) { hidden = response; }
        @Override public void showBlockError(String message) { error = message; }
        @Override public void showLoadError() { error = "no answer"; }
        @Override public void showLoginRequired() { error = "login required"; }
        @Override public void showActionResult(BlockedResponse response) { }
        @Override public void showActionResult(GenericResponse response) { }
        @Override public void showDeleteError(String message) { }
        @Override public void showErrorBody(PostResponse response) { }
        @Override public void showFollowError(String message) { }
        @Override public void showFollowResult(SubscriptionResponse response) { }
        @Override public void showMessageError(String message) { }
        @Override public void showProfileError(String message) { }
        @Override public void showProfileResult(LikeResponse response) { }
        @Override public void showReportError(String message) { }
        @Override public void showUnfollowError(String message) { }
        @Override public void showUnfollowResult(SubscriptionResponse response) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { error = "offline"; }
    }
}
