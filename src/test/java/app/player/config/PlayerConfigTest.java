package app.player.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.player.sdk.media.ads.AdBreak;
import app.player.sdk.media.ads.AdSourceType;
import app.player.sdk.media.playlist.PlaylistItem;

import com.dralelix.wakanda.testing.AppTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The player setup JSON that a post's or a contest's video is played with.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class PlayerConfigTest {

    private static PlaylistItem item(String file) {
        PlaylistItem.PlaylistItemBuilder builder = new PlaylistItem.PlaylistItemBuilder();
        builder.file = file;
        builder.image = file + ".jpg";
        return builder.build();
    }

    private static PlayerConfig config(List<PlaylistItem> playlist) {
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.playlist = playlist;
        builder.autostart = true;
        return builder.build();
    }

    @Test
    public void contestVideoSetupCarriesItsFileAndDefaults() throws Exception {
        JSONObject json = config(Collections.singletonList(item("https://cdn.example/v.mp4"))).toJson();

        assertEquals("https://cdn.example/v.mp4", json.getJSONArray("playlist").getJSONObject(0).getString("file"));
        assertTrue(json.getBoolean("autostart"));
        assertEquals("auto", json.getString("preload"));
        assertEquals("vast", json.getJSONObject("advertising").getString("client"));
        assertFalse(json.has("nextupoffset"));
    }

    @Test
    public void percentageOffsetWinsAndExplicitNoPreloadIsNone() throws Exception {
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.nextUpOffset = 5;
        builder.nextUpOffsetPercentage = 10;
        builder.preload = false;
        JSONObject json = builder.build().toJson();

        assertEquals("10%", json.getString("nextupoffset"));
        assertEquals("none", json.getString("preload"));
    }

    @Test
    public void lastPlaylistItemWithAnAdClientDecidesTheAdvertising() throws Exception {
        PlaylistItem withDai = item("a");
        AdBreak adBreak = new AdBreak();
        adBreak.adSource = AdSourceType.IMA_DAI;
        withDai.adSchedule = Collections.singletonList(adBreak);
        List<PlaylistItem> playlist = new ArrayList<>();
        playlist.add(item("first"));
        playlist.add(withDai);
        playlist.add(item("plain"));

        JSONObject json = config(playlist).toJson();

        assertEquals("ima_dai", json.getJSONObject("advertising").getString("client"));
    }

    @Test
    public void copyGetsItsOwnPlaylist() {
        PlayerConfig original = config(new ArrayList<>(Collections.singletonList(item("a"))));
        PlayerConfig copy = new PlayerConfig(original);

        assertNotSame(original.playlist, copy.playlist);
        assertNotSame(original.playlist.get(0), copy.playlist.get(0));
        assertEquals("a", copy.playlist.get(0).file);
    }
}
