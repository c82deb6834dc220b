package com.dralelix.wakanda.ui.home.write_post;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.network.api2.FollowApi;
import app.post.upload.PostUploadPresenter;
import stub.rest.Store;
import stub.rest.StubServer;

/**
 * F8 (write a post) from the home screen: the status card's text goes out through the share
 * dialog and lands in the today feed of the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class WritePostFragmentTest {

    private StubServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        FollowApi.instance = null;
        PostUploadPresenter.instance = null;
        token = session.account("card@mail.example", "secret1");
        signInNamed(token);
    }

    @After
    public void tearDown() {
        server.stop();
        FollowApi.instance = null;
        PostUploadPresenter.instance = null;
    }

    @Test
    public void statusCardTextIsPostedToTheTodayFeed() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WritePostFragment fragment = new WritePostFragment();
        home.openFragment(fragment, null);
        ShadowLooper.idleMainLooper();

        View root = fragment.getView();
        root.findViewById(R.id.re_add_status_card).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife ignores a second click until the main looper runs
        fragment.edtStatusPostText.setText("Market day in Nairobi");
        root.findViewById(R.id.ll_share).performClick();
        ShadowLooper.idleMainLooper();

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ll_confirm).performClick();

        StubSession.waitFor(() -> feed().size() == 1);
        JsonObject post = feed().get(0).getAsJsonObject();
        assertEquals("Market day in Nairobi", post.get("description").getAsString());
    }

    private JsonArray feed() {
        Request request = new Request.Builder().url(server.baseUrl() + "todayStories")
                .header("Authorization", "Bearer " + token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return body.getAsJsonObject("responseBody").getAsJsonArray("posts");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the token's account in through the sign-in screen (StubSession.signIn), with the names the home screen shows. */
    static void signInNamed(String token) {
        StubSession session = new StubSession(StubServer.forApp());
        Store.User user = session.user(token);
        user.firstName = "Ama";
        user.lastName = "Mensah";
        user.nickName = "ama";
        session.signIn(token);
    }
}
