package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import com.google.gson.JsonObject;
import com.misarel.activities.SynchronizeContactActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.rest.StubServer;

/**
 * A text post (no image, video or colour) shared from the today feed into a chat with its
 * author (not yet a chat contact): the card's picture goes up to the REST stand-in, then, on the
 * reader's first sign-in, the app has them sync their contacts before the chat.
 */
@RunWith(AppTestRunner.class)
public class SharePostToChatTest {

    private StubServer server;
    private int postId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        server.store().addUser("254711000401", "KEN", "poet@mail.example", "secret2", "Wanjiru", "Kamau");
        JsonObject login = new JsonObject();
        login.addProperty("email", "poet@mail.example");
        login.addProperty("password", "secret2");
        String author = session.call("login", null, login).getAsJsonObject("responseBody").get("token").getAsString();
        JsonObject card = new JsonObject();
        card.addProperty("description", "Rain on the savanna");
        postId = session.call("posts", author, card).getAsJsonObject("responseBody").get("post_id").getAsInt();
        HomeActivityTest.signInNamed(session.account("friend@mail.example", "secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void cardIsUploadedAndTheFirstShareSyncsTheContacts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TodayFeedFragment feed = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TodayFeedFragment) feed = (TodayFeedFragment) fragment;
        }
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> list.getChildCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920); // the card's picture is taken at its laid-out size

        list.getChildAt(0).findViewById(R.id.btn_share).performClick();

        // The upload answers; on the first sign-in the app then has the reader sync their contacts
        // (SynchronizeContactActivity, for a post) before any chat opens.
        StubSession.waitFor(() -> {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            return shadowOf(home).peekNextStartedActivity() != null
                    && SynchronizeContactActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        }, ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("POST_REQUEST", false));
    }
}
