package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.user.model.UserProfile;
import app.network.api2.ChannelApi;
import app.network.api2.ReactionApi;
import app.post.model.SubscriptionResponse;
import app.ui.chart.model.SyncedContact;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/**
 * Search users and follow/unfollow them from the search screen
 * through SearchPresenter and the search callbacks against the REST stand-in, sent the way
 * HomeSearchFragment sends them.
 */
@RunWith(AppTestRunner.class)
public class SearchPresenterTest {

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private SearchPresenter presenter;
    private String bearer;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        ReactionApi.instance = null;
        ChannelApi.instance = null;
        String reader = session.account("reader@mail.example", "secret1");
        server.store().addUser("700111222", "KEN", "amina@mail.example", "secret3", "Amina", "Writer");
        session.signIn(reader);
        presenter = new SearchPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        bearer = "Bearer " + (presenter.token = presenter.client.getAccessToken());
    }

    @After
    public void tearDown() {
        server.stop();
        ReactionApi.instance = null;
        ChannelApi.instance = null;
    }

    private UserProfile searchOne(String text) {
        view.users = null;
        ReactionApi.getInstance().service.searchUsers(bearer, text)
                .enqueue(new UsersCallback(RequestManager.getInstance(), presenter));
        StubSession.waitFor(() -> view.users != null);
        assertEquals(1, view.users.size());
        return view.users.get(0);
    }

    @Test
    public void searchFindsTheUserThenFollowAndUnfollowChangeTheState() {
        UserProfile amina = searchOne("Amina");
        assertEquals("Writer", amina.lastName);
        assertEquals(Integer.valueOf(0), amina.isFollowing);

        JsonObject body = new JsonObject();
        body.addProperty("slug", amina.slug);
        ReactionApi.getInstance().service.follow(bearer, body)
                .enqueue(new FollowCallback(RequestManager.getInstance(), presenter));
        StubSession.waitFor(() -> view.followed != null);
        assertEquals(Integer.valueOf(1), view.followed.responseBody.value);
        assertEquals(Integer.valueOf(1), searchOne("Amina").isFollowing);

        ReactionApi.getInstance().service.unfollow(bearer, body)
                .enqueue(new UnfollowCallback(RequestManager.getInstance(), presenter));
        StubSession.waitFor(() -> view.unfollowed != null);
        assertEquals(Integer.valueOf(0), view.unfollowed.responseBody.value);
        assertEquals(Integer.valueOf(0), searchOne("Amina").isFollowing);
    }

    @Test
    public void followingYourselfShowsTheServerMessage() {
        JsonObject body = new JsonObject();
        body.addProperty("slug", new app.ui.chart.UserRepository(RuntimeEnvironment.getApplication()).getSlug());
        ReactionApi.getInstance().service.follow(bearer, body)
                .enqueue(new FollowCallback(RequestManager.getInstance(), presenter));
        StubSession.waitFor(() -> !view.errors.isEmpty());
        assertTrue(view.errors.get(0), view.errors.get(0).startsWith("follow:"));
    }

    @Test
    public void rejectedTokenOpensSignIn() {
        ReactionApi.getInstance().service.searchUsers("Bearer no-such-token", "Amina")
                .enqueue(new UsersCallback(RequestManager.getInstance(), presenter));
        StubSession.waitFor(() -> view.signIn);
    }

    /** Records what the presenter shows on the search screen. */
    static class RecordingView implements HomeSearchView {
        List<UserProfile> users;
        List<SyncedContact> contacts;
        SubscriptionResponse followed;
        SubscriptionResponse unfollowed;
        boolean signIn;
        final List<String> errors = new ArrayList<>();

        @Override public void showUsersFailure() { errors.add("users failed"); }
        @Override public void showLoginScreen() { signIn = true; }
        @Override public void showContacts(List<SyncedContact> list) { contacts = list; }
        @Override public void showContactsPermissionPrompt() { errors.add("contacts failed"); }
        @Override public void showUnfollowed(SubscriptionResponse response) { unfollowed = response; }
        @Override public void showFollowed(SubscriptionResponse response) { followed = response; }
        @Override public void showUnfollowFailure() { errors.add("unfollow failed"); }
        @Override public void showUsers(List<UserProfile> list) { users = list; }
        @Override public void showContactsError(String res) { errors.add("contacts: " + res); }
        @Override public void showUsersError(String res) { errors.add("users: " + res); }
        @Override public void showFollowFailure() { errors.add("follow failed"); }
        @Override public void showFollowError(String res) { errors.add("follow: " + res); }
        @Override public void showUnfollowError(String res) { errors.add("unfollow: " + res); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { errors.add("offline"); }
    }
}
