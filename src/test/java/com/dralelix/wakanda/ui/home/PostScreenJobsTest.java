package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment;
import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;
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
import org.robolectric.shadows.ShadowToast;

import stub.rest.Store;
import stub.rest.StubServer;

/**
 * A post opened from the today and discover feeds, liked and its author followed from the post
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

    /**
     * A reader who follows the author opens the author's profile from the feed (the author's photo),
     * one of the author's posts there, and unfollows from that post's options, which read "Unfollow".
     */
    @Test
    public void unfollowTheAuthorFromAPostOnTheirProfile() throws Exception {
        Store.User writer = server.store().findUser("writer@mail.example");
        JsonObject follow = new JsonObject();
        follow.addProperty("slug", writer.slug);
        new StubSession(server).call("followUser", reader, follow);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TodayFeedFragment feed = (TodayFeedFragment) find(TodayFeedFragment.class);
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.img_profile).performClick();
        SettingsActivity profile = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        MyAllPostFeedFragment posts = null;
        for (Fragment shown : profile.getSupportFragmentManager().getFragments()) {
            for (Fragment child : shown.getChildFragmentManager().getFragments()) {
                if (child instanceof MyAllPostFeedFragment && child.getView() != null) posts = (MyAllPostFeedFragment) child;
            }
        }
        RecyclerView authorsPosts = posts.mRecyclerView;
        StubSession.waitFor(() -> authorsPosts.getAdapter() != null && authorsPosts.getAdapter().getItemCount() > 0);
        authorsPosts.measure(0, 0);
        authorsPosts.layout(0, 0, 1080, 1920);
        authorsPosts.getChildAt(0).findViewById(R.id.re_my_post_options).performClick();
        ShadowLooper.idleMainLooper();
        PostDetailsFragment details = (PostDetailsFragment) profile.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        details.imgPostOptions.performClick();
        ShadowLooper.idleMainLooper();
        TextView followRow = ShadowDialog.getLatestDialog().findViewById(R.id.ll_follow);
        assertEquals(profile.getString(R.string.unfollow), followRow.getText().toString());
        followRow.performClick();

        StubSession.waitFor(() -> !server.store().findUser("reader@mail.example").following.contains(writer.id));
        // The answer is told and no "please wait" dialog is left over the post.
        StubSession.waitFor(() -> "Unfollowed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog stays", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    /**
     * A user with 11 posts (two pages) opens their profile and deletes a post from its options:
     * it leaves the list, the other nine stay, and the list still ends with its loading row.
     */
    @Test
    public void aPostDeletedOnTheOwnProfileLeavesTheListAndItsLoadingRow() throws Exception {
        StubSession session = new StubSession(server);
        for (int i = 0; i < 11; i++) session.post(reader, "Mine " + i, null);
        SettingsActivity profile = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MyAllPostFeedFragment found = null;
        for (Fragment shown : profile.getSupportFragmentManager().getFragments()) {
            for (Fragment child : shown.getChildFragmentManager().getFragments()) {
                if (child instanceof MyAllPostFeedFragment && child.getView() != null) found = (MyAllPostFeedFragment) child;
            }
        }
        MyAllPostFeedFragment mine = found;
        RecyclerView list = mine.mRecyclerView;
        StubSession.waitFor(() -> mine.adapter.posts.size() == 11, mine.adapter.posts.size());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000); // tall enough for every row
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView heading = list.getChildAt(i).findViewById(R.id.ll_heading);
            if (heading != null && "Mine 5".contentEquals(heading.getText())) row = list.getChildAt(i);
        }
        row.findViewById(R.id.re_my_post).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();

        StubSession.waitFor(() -> mine.adapter.posts.stream().noneMatch(post -> "Mine 5".equals(post.title)));
        assertEquals(10, mine.adapter.posts.size());
        assertEquals(null, mine.adapter.posts.get(9).title); // the loading row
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
