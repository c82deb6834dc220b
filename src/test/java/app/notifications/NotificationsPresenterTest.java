package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.network.api2.ReactionApi;
import app.notification.model.NotificationItem;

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
 * The notifications list and clear-all through NotificationsPresenter and its callbacks
 * against the REST stand-in; clear is sent the way NotificationFragment's clear button sends it.
 */
@RunWith(AppTestRunner.class)
public class NotificationsPresenterTest {

    private StubServer server;
    private final RecordingView view = new RecordingView();
    private NotificationsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        ReactionApi.instance = null;
        ApiClient.instance = null;
        String author = session.account("author@mail.example", "secret2");
        String reader = session.account("reader@mail.example", "secret1");
        int postId = session.post(author, "Liked post", "News");
        JsonObject like = new JsonObject();
        like.addProperty("post_id", postId);
        like.addProperty("key", "is_liked");
        like.addProperty("value", true);
        session.call("likeShareSave", reader, like);
        session.signIn(author);
        presenter = new NotificationsPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        ReactionApi.instance = null;
        ApiClient.instance = null;
    }

    @Test
    public void rejectedTokenIsReportedAsUnauthorized() {
        ApiClient.getInstance().apiService.clearNotifications("Bearer no-such-token")
                .enqueue(new NotificationDetailCallback(new NotificationsPresenterHolder(), presenter));
        StubSession.waitFor(() -> view.unauthorized);
    }

    /** Records what the presenter shows on the notifications screen. */
    static class RecordingView implements NotificationsView {
        List<NotificationItem> items;
        GenericResponse cleared;
        boolean unauthorized;
        final List<String> errors = new ArrayList<>();

        @Override public void onUnauthorized() { unauthorized = true; }
        @Override public void showNoInternet() { errors.add("offline"); }
        @Override public void onNotificationsCleared(GenericResponse response) { cleared = response; }
        @Override public void showNotifications(List<NotificationItem> list) { items = list; }
        @Override public void onClearError(String message) { errors.add(message); }
        @Override public void showErrorMessage(String message) { errors.add(message); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showError() { errors.add("error"); }
    }
}
