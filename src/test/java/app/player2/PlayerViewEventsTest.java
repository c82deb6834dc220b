package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.longtailvideo.jwplayer.JWPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.FlagState;
import app.player.config.PlayerConfig;
import app.player.sdk.media.playlist.PlaylistItem;

import stub.rest.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The player's host view reports visibility changes to its listeners. */
@RunWith(com.dralelix.wakanda.testing.AppTestRunner.class)
@Config(application = Application.class)
public class PlayerViewEventsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JWPlayerView newPlayer() {
        PlaylistItem.PlaylistItemBuilder item = new PlaylistItem.PlaylistItemBuilder();
        item.file = server.mediaBaseUrl() + "post_videos/post-video.mp4";
        // Set up as VoxVideoPlayFragment does: one playlist item (autostart off here).
        PlayerConfig.PlayerConfigBuilder config = new PlayerConfig.PlayerConfigBuilder();
        config.playlist = new ArrayList<>(Collections.singletonList(item.build()));
        config.autostart = false;
        return new JWPlayerView(RuntimeEnvironment.getApplication(), config.build());
    }

    @Test
    public void visibilityCheckerReportsOnlyChangesAndKeepsPolling() {
        PlayerHostView host = new PlayerHostView(newPlayer());
        List<Boolean> heard = new ArrayList<>();
        host.listeners.add((FlagState state) -> heard.add(state.enabled));

        new VisibilityChecker(host).run();
        // Not attached to an Activity's window: the first check reports "not visible".
        assertEquals(Collections.singletonList(false), heard);
        assertFalse(host.lastVisible);

        // The checker reposts itself every 500 ms; an unchanged visibility is not reported again.
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(Collections.singletonList(false), heard);
        host.handler.removeCallbacksAndMessages(null);
    }
}
