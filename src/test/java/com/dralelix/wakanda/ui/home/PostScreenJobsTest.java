package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.discover_detailed_fragment.DiscoverViewPostFragment;
import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedFragment;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;

import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.StubServer;

/**
 * A post opened from the today and discover feeds (F3), liked (F4) and its author followed (F6) from the post
 * screen, against the REST stand-in.
 */
@RunWith(AppTestRunner.class)
public class PostScreenJobsTest {

    private StubServer server;
    private HomeActivity home;
    private int postId;
    private String reader;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
        StubSession session = new StubSession(server);
        String author = session.account("writer@mail.example", "secret2");
        postId = session.post(author, "Harvest festival", "News");
        reader = session.account("reader@mail.example", "secret1");
        HomeActivityTest.signInNamed(reader);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the first post of the today feed by a tap on its text, as a reader does. */
    private TodayPostDetailsFragment openFirstPost() {
        TodayFeedFragment feed = (TodayFeedFragment) find(TodayFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ll_sub_description).performClick();
        ShadowLooper.idleMainLooper();
        return (TodayPostDetailsFragment) find(TodayPostDetailsFragment.class);
    }

    private Fragment find(Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    /** The post as the server now gives it to the reader. */
    private JsonObject feedPost() {
        Request request = new Request.Builder().url(server.baseUrl() + "todayStories")
                .header("Authorization", "Bearer " + reader).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new JsonParser().parse(response.body().string()).getAsJsonObject();
            for (JsonElement post : body.getAsJsonObject("responseBody").getAsJsonArray("posts")) {
                if (post.getAsJsonObject().get("id").getAsInt() == postId) return post.getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("post gone from the feed");
    }

    @Test
    public void feedPostOpensWithItsTitleAndText() {
        TodayPostDetailsFragment post = openFirstPost();

        assertEquals("Harvest festival", String.valueOf(post.llHeading.getText()));
        assertEquals("Harvest festival text", String.valueOf(post.llSubDescription.getText()));
        assertEquals(View.VISIBLE, post.btnContribute.getVisibility());
    }

    @Test
    public void discoverPostOpensWithItsTitleAndText() {
        DiscoverViewPostFragment post = openFirstDiscoverPost();
        assertEquals("Harvest festival", String.valueOf(post.tv_head.getText()));
        assertEquals("Harvest festival text", String.valueOf(post.tv_sub.getText()));
    }

    @Test
    public void likeOnThePostScreenCountsOnTheServer() {
        TodayPostDetailsFragment post = openFirstPost();

        post.imgDislike.performClick();

        StubSession.waitFor(() -> String.valueOf(post.llLikes.getText()).startsWith("1 "), post.llLikes.getText());
        assertEquals(1, feedPost().get("likes_count").getAsInt());
        assertEquals(1, feedPost().get("is_liked").getAsInt());
    }

    @Test
    public void followTheAuthorFromThePostMenu() {
        TodayPostDetailsFragment post = openFirstPost();

        post.imgPostOptions.performClick();
        ShadowLooper.idleMainLooper();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_follow).performClick();

        StubSession.waitFor(() -> Integer.valueOf(1).equals(post.postDetails.isFollowing));
        assertEquals(1, feedPost().get("is_following").getAsInt());
    }

    @Test
    public void aLikeAnsweredWithAProxysErrorPageSaysSomethingWentWrong() {
        DiscoverViewPostFragment post = openFirstDiscoverPost();

        // A proxy in front of the backend answers the like with its own HTML page.
        server.answerNextWithPage("likeShareSave", 502, "<html><body><h1>502 Bad Gateway</h1></body></html>");
        post.dislike_iv.performClick();

        String wrong = home.getString(R.string.something_went_wrong);
        StubSession.waitFor(() -> wrong.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedPost().get("likes_count").getAsInt());
    }

    /** The Discover tab, then the first post's text, as a user opens a discover post. */
    private DiscoverViewPostFragment openFirstDiscoverPost() {
        home.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        DiscoverFeedFragment discover = (DiscoverFeedFragment) find(DiscoverFeedFragment.class);
        RecyclerView list = discover.mRecyclerView;
        StubSession.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ll_sub_description).performClick();
        ShadowLooper.idleMainLooper();
        return (DiscoverViewPostFragment) find(DiscoverViewPostFragment.class);
    }
}
