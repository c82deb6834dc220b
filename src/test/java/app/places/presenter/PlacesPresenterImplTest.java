package app.places.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.data.api.GenericResponse;
import app.favourite.FavouriteResponse;
import app.network.api2.GroupApi;
import app.post.model.BlockedResponse;
import app.post.model.LikeResponse;
import app.post.model.PostIdResponse;
import app.post.model.PostResponse;
import app.post.model.SubscriptionResponse;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.rest.StubServer;

/** The discover feed through PlacesPresenterImpl and PlacesLoader against the REST stand-in. */
@RunWith(AppTestRunner.class)
public class PlacesPresenterImplTest {

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private PlacesPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        GroupApi.instance = null;
        String reader = session.account("reader@mail.example", "secret1");
        String author = session.account("author@mail.example", "secret2");
        session.post(author, "Match report", "Sports");
        session.post(author, "New album", "Music");
        session.signIn(reader);
        presenter = new PlacesPresenterImpl(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        GroupApi.instance = null;
    }

    @Test
    public void allCategoriesShowEveryPost() {
        presenter.loadPlaces(new ArrayList<>(Arrays.asList("all")), null, null, 1);
        StubSession.waitFor(() -> view.places != null);
        assertEquals(2, view.places.responseBody.posts.size());
    }

    @Test
    public void chosenCategoryShowsOnlyItsPostsAndIsMarkedSelected() {
        // FilterFragment / the category chips send category ids (listCategories: 36 = Sports).
        presenter.loadPlaces(new ArrayList<>(Arrays.asList("36")), null, null, 1);
        StubSession.waitFor(() -> view.places != null);
        assertEquals(1, view.places.responseBody.posts.size());
        assertEquals("Match report", view.places.responseBody.posts.get(0).title);
        assertEquals(Integer.valueOf(1), view.places.responseBody.totalCount);
        assertEquals("Sports", view.places.responseBody.favouriteCategories.get(1).category);
        assertTrue(view.places.responseBody.favouriteCategories.get(1).selected);
        assertTrue(!view.places.responseBody.favouriteCategories.get(2).selected);
    }

    @Test
    public void rejectedTokenAsksForLogin() throws Exception {
        // The session ends on the server (signed out elsewhere) while the app keeps its token.
        new StubSession(server).call("logout", new app.ui.chart.UserRepository(RuntimeEnvironment.getApplication()).getAccessToken(),
                new com.google.gson.JsonObject());
        presenter.loadPlaces(new ArrayList<>(Arrays.asList("all")), null, null, 1);
        StubSession.waitFor(() -> view.login);
        assertTrue(view.places == null);
    }

    /** Records what the presenter shows. */
    static class RecordingView implements PlacesView {
        FavouriteResponse places;
        boolean login;

        @Override public void showPlaces(FavouriteResponse response) { places = response; }
        @Override public void showLogin() { login = true; }
        @Override public void showEmptyState() { }
        @Override public void openPost(GenericResponse response) { }
        @Override public void showServerError(String responseMessage) { }
        @Override public void showProfile(PostResponse response) { }
        @Override public void showReviews(SubscriptionResponse response) { }
        @Override public void showBlocked(BlockedResponse response) { }
        @Override public void showRating(PostIdResponse response) { }
        @Override public void showSummary(SubscriptionResponse response) { }
        @Override public void showPhoto(LikeResponse response) { }
        @Override public void showRecord(SubscriptionResponse response) { }
        @Override public void showWarning(String responseMessage) { }
        @Override public void showRetryError(String responseMessage) { }
        @Override public void showReviewError(String responseMessage) { }
        @Override public void showNoResults(String responseMessage) { }
        @Override public void showLoadError(String responseMessage) { }
        @Override public void showDenied(String responseMessage) { }
        @Override public void showNotice(String responseMessage) { }
        @Override public void showFailure(String responseMessage) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { }
    }
}
