package app.license.edition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ads.JsonSerializable;
import app.player.config.PlayerConfig;
import app.player.core.data.state.dai.DaiAdvertising;
import app.player.sdk.media.ads.AdBreak;
import app.player.sdk.media.ads.AdvertisingConfig;
import app.player.sdk.media.playlist.PlaylistItem;

import com.dralelix.wakanda.testing.AppTestRunner;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The licence rules the player checks a video setup against: they stay as written.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class LicenseCheckerTest {

    private static final JsonSerializable SETTINGS = JSONObject::new;

    private static PlaylistItem item(String file) {
        PlaylistItem.PlaylistItemBuilder builder = new PlaylistItem.PlaylistItemBuilder();
        builder.file = file;
        return builder.build();
    }

    @Test
    public void onlyPaidEditionsAllowSetup() {
        assertFalse(LicenseChecker.isEditionAllowed(Feature.SETUP, Edition.FREE));
        assertFalse(LicenseChecker.isEditionAllowed(Feature.ADS, Edition.INVALID));
        assertTrue(LicenseChecker.isEditionAllowed(Feature.SETUP, Edition.ENTERPRISE));
        assertTrue(LicenseChecker.isEditionAllowed(Feature.DRM, Edition.TRIAL));
    }

    @Test
    public void playlistItemsYieldAdsDrmAndDaiInOrder() {
        PlaylistItem ads = item("https://cdn.example/a.mp4");
        ads.adSchedule = Collections.singletonList(new AdBreak());
        PlaylistItem dai = item("https://cdn.example/b.mp4");
        dai.imaDaiSettings = SETTINGS;
        PlaylistItem drm = item("https://cdn.example/c.mp4");
        drm.drmConfig = SETTINGS;
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.playlist = Arrays.asList(dai, drm, ads);

        assertArrayEquals(new Feature[]{Feature.ADS, Feature.DRM, Feature.IMA_DAI},
                LicenseChecker.getFeatures(builder.build()));
    }

    @Test
    public void plainVideoAsksForNothingAndDaiAdvertisingAsksForAdsAndDai() {
        PlayerConfig.PlayerConfigBuilder plain = new PlayerConfig.PlayerConfigBuilder();
        plain.playlist = Collections.singletonList(item("https://cdn.example/v.mp4"));
        assertArrayEquals(new Feature[0], LicenseChecker.getFeatures(plain.build()));

        PlayerConfig config = plain.build();
        config.advertising = new DaiAdvertising() {
            @Override public AdvertisingConfig copy() { return this; }
            @Override public JSONObject toJson() { return new JSONObject(); }
        };
        assertArrayEquals(new Feature[]{Feature.ADS, Feature.IMA_DAI}, LicenseChecker.getFeatures(config));
    }
}
