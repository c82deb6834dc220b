package app.player2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;

import ads.player.TrackMetadataReporter;
import ads.player.events.CoreEventBridge;
import ads.player.events.types.CoreEventType;
import app.media.core.player.events.dispatch.EventBus;
import app.model.EmsgList;
import app.model.Notice;
import app.model.Resolver;
import app.player.core.metadata.messages.EventMessageRegistry;
import app.playback.listeners.PlayerEventListener;
import app.visitors.Visitor;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video player's engine side: the relay hands the player's events to the app's
 * listeners, and the adapter maps flat track ids onto the player's track groups.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class PlayerEventRelayTest {

    private final SimpleExoPlayer player = new SimpleExoPlayer();
    private final PlayerEventRelay relay = new PlayerEventRelay(player, new PlayerEventLogger(new DefaultTrackSelector()));

    private static Format format(String id) {
        return new Format(id, null, "video/avc", 0, 0, 0, 0f, 0, 0, null);
    }

    @Test
    public void metadataGoesToEventMessageListenersAndId3FramesToTheCoreBridge() {
        EventMessageRegistry registry = new EventMessageRegistry();
        List<EmsgList> messages = new ArrayList<>();
        registry.listeners.add(messages::add);
        List<String> core = new ArrayList<>();
        EventBus<CoreEventType> bus = new EventBus<CoreEventType>() {
            @Override public void subscribe(CoreEventType type, Visitor listener) { }
            @Override public void onEvent(CoreEventType type, Notice notice) {
                core.add(type + ":" + (notice instanceof Resolver));
            }
        };
        @SuppressWarnings("unchecked")
        CoreEventBridge bridge = new CoreEventBridge(new Handler(Looper.getMainLooper()),
                new WebView(RuntimeEnvironment.getApplication()), "CoreEvents", null, new EventBus[]{bus});
        relay.metadataTarget = new TrackMetadataReporter(null, null, bridge, registry, "player");

        relay.onMetadata(new Metadata(new EventMessage("urn:scte", "1", 0, 7, new byte[0]),
                new Id3Frame("TXXX") { }));
        relay.onMetadata(new Metadata());

        assertEquals(1, messages.size());
        assertEquals(1, core.size());
        assertEquals("META:true", core.get(0));
    }

    @Test
    public void videoSizeAndErrorsReachTheStateListeners() {
        List<String> seen = new ArrayList<>();
        relay.stateListeners.add(new PlayerEventListener() {
            @Override public void onRenderedFirstFrame() { seen.add("frame"); }
            @Override public void onVideoSizeChanged(int w, int h, int r, float ratio) { seen.add("size " + w + "x" + h); }
            @Override public void onError(Exception ex) { seen.add("error"); }
            @Override public void onPlayerStateChanged(boolean play, int state) { seen.add("state " + play); }
        });

        relay.onVideoSizeChanged(1280, 720, 0, 1f);
        relay.onRenderedFirstFrame();
        relay.onPlayerError(new com.google.android.exoplayer2.ExoPlaybackException(new RuntimeException()));
        player.setPlayWhenReady(true);

        assertEquals("[size 1280x720, frame, error, state true]", seen.toString());
    }

    @Test
    public void flatTrackIdsCountAcrossGroupsAndAnEmptyGroupTakesOneId() {
        TrackGroupArray groups = new TrackGroupArray(
                new TrackGroup(format("a"), format("b")),
                new TrackGroup(),
                new TrackGroup(format("c"), format("d"), format("e")));

        assertEquals(new Pair<>(0, 1), ExoPlayerAdapter.findTrackPair(1, groups));
        assertEquals(new Pair<>(1, 0), ExoPlayerAdapter.findTrackPair(2, groups));
        assertEquals(new Pair<>(2, 1), ExoPlayerAdapter.findTrackPair(4, groups));
        assertNull(ExoPlayerAdapter.findTrackPair(6, groups));
    }

    @Test
    public void automaticVideoSelectionKeepsTheLastExplicitTrack() {
        ExoPlayerAdapter adapter = new ExoPlayerAdapter(player, relay, new DefaultTrackSelector());

        adapter.setTrackSelection(0, 3);
        adapter.setTrackSelection(0, -1);
        adapter.setTrackSelection(2, -1);
        adapter.setTrackSelection(1, 2);

        assertEquals(3, adapter.getSelectedTrack(0));
        assertEquals(-1, adapter.getSelectedTrack(2));
        assertEquals(2, adapter.getSelectedTrack(1));
        assertEquals(0, adapter.getDuration());
        assertTrue(adapter.getTracks(0).isEmpty());
    }
}
