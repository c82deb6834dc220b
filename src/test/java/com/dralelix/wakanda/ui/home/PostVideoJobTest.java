package com.dralelix.wakanda.ui.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.PlayerState;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.testing.AppTestRunner;
import com.dralelix.wakanda.testing.StubSession;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import com.longtailvideo.jwplayer.JWPlayerView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stub.rest.StubServer;

/**
 * Post videos: a video post (uploaded as the app's post upload sends it) opens from the today
 * feed; its video is served by the stand-in under the media host setting, and the player's setup
 * ends at the licence refusal, which the post screen shows in the player.
 */
@RunWith(AppTestRunner.class)
public class PostVideoJobTest {
    private static final byte[] CLIP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4};

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postVideoEndsAtTheLicenceRefusal() throws Exception {
        StubSession session = new StubSession(server);
        String author = session.account("dancer@mail.example", "secret2");
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("title", "Dance")
                .addFormDataPart("fields[video][url]", "dance.mp4", RequestBody.create(MediaType.parse("video/mp4"), CLIP))
                .addFormDataPart("fields[video][thumbnail]", "dance.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {1, 2}))
                .build();
        Request post = new Request.Builder().url(server.baseUrl() + "posts").header("Authorization", "Bearer " + author).post(form).build();
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertEquals(200, response.code());
        }
        try (Response media = new OkHttpClient().newCall(new Request.Builder().url(server.mediaBaseUrl() + "post_videos/dance.mp4").build()).execute()) {
            assertEquals(CLIP.length, media.body().bytes().length);
        }
        session.signIn(session.account("viewer@mail.example", "secret1"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TodayFeedFragment feed = (TodayFeedFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodayFeedFragment && f.getView() != null).findFirst().get();
        RecyclerView list = feed.getView().findViewById(R.id.recyclerView);
        StubSession.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.ll_sub_description).performClick();
        ShadowLooper.idleMainLooper();

        TodayPostDetailsFragment details = (TodayPostDetailsFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TodayPostDetailsFragment).findFirst().get();
        JWPlayerView player = details.jwPlayerView;
        assertEquals(PlayerState.IDLE, player.getState());
        assertEquals(home.getString(R.string.license_edition_not_valid_for_player, "INVALID"),
                ((TextView) player.getChildAt(0)).getText().toString());
    }
}
