package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import ads.player.events.CueMetadataBridge;
import ads.player.events.SafeRegionBridge;
import ads.player.events.types.CueEventType;
import app.license.edition.Feature;
import app.media.core.player.events.dispatch.EventBus;
import app.model.CountedList;
import app.model.Notice;
import app.player.analytics.OrientationMonitor;
import app.player.analytics.PlayerJsBridge;
import app.player.core.data.cue.CueItem;
import app.player2.CueTable;
import app.playlist.EntitlementsTask;
import app.visitors.Visitor;

import com.dralelix.wakanda.testing.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The player hub's jobs: safe regions from the page, metadata sent to the page, the ad
 * entitlement result, quality-level indexes.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class AdPlaybackControllerTest {

    /** Records each script the page would run. */
    private static final class RecordingRunner extends ScriptRunner {
        final List<String> scripts = new ArrayList<>();

        @Override
        public void execute(String script, boolean isJsCall, boolean forceCheck, Feature... flags) {
            scripts.add(script);
        }
    }

    private final RecordingRunner runner = new RecordingRunner();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdPlaybackController controller(android.content.Context context) {
        return new AdPlaybackController(context, new JsCommandSender(runner, new PlayerScriptSender(runner)));
    }

    @Test
    public void safeRegionIsConvertedToPixelsAndAnswersOneWaitingCallbackOnly() {
        AdPlaybackController controller = controller(RuntimeEnvironment.getApplication());
        float density = controller.context.getResources().getDisplayMetrics().density;
        final List<int[]> answers = new ArrayList<>();
        controller.safeRegionCallbacks.add((top, height) -> answers.add(new int[]{top, height}));
        SafeRegionBridge bridge = new SafeRegionBridge(handler);
        bridge.playerHost = controller;

        bridge.onSafeRegion("{\"x\":0,\"y\":10,\"width\":100,\"height\":50}");
        bridge.onSafeRegion("{\"x\":0,\"y\":20,\"width\":100,\"height\":60}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals((int) (10 * density), answers.get(0)[0]);
        assertEquals((int) (50 * density), answers.get(0)[1]);
        assertTrue(controller.safeRegionCallbacks.isEmpty());
    }

    @Test
    public void malformedSafeRegionKeepsTheCallbackWaiting() {
        AdPlaybackController controller = controller(RuntimeEnvironment.getApplication());
        controller.safeRegionCallbacks.add((top, height) -> { throw new AssertionError("answered"); });
        SafeRegionBridge bridge = new SafeRegionBridge(handler);
        bridge.playerHost = controller;

        bridge.onSafeRegion("{\"x\":0}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, controller.safeRegionCallbacks.size());
    }

    @Test
    public void orientationAndConnectionReachThePageAndBadValuesAreRefused() {
        PlayerJsBridge bridge = new PlayerJsBridge();
        bridge.player = controller(RuntimeEnvironment.getApplication());

        bridge.sendOrientation(1);
        bridge.sendConnectionType(3);

        assertEquals(Arrays.asList("jwTriggerEvent('mobile-sdk-lt', {\"o\":1});",
                "jwTriggerEvent('mobile-sdk-lt', {\"cx\":3});"), runner.scripts);
        try {
            bridge.sendOrientation(2);
            throw new AssertionError("orientation 2 accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals(2, runner.scripts.size());
        }
    }

    @Test
    public void orientationMonitorSendsOnlyChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerJsBridge bridge = new PlayerJsBridge();
        bridge.player = controller(activity);
        OrientationMonitor monitor = new OrientationMonitor(activity, bridge);

        monitor.orientationEventListener.onOrientationChanged(0);
        monitor.orientationEventListener.onOrientationChanged(90);

        // Robolectric's default screen is taller than wide: portrait, 0.
        assertEquals(0, monitor.orientation);
        assertEquals(Arrays.asList("jwTriggerEvent('mobile-sdk-lt', {\"o\":0});"), runner.scripts);
        monitor.orientationEventListener.disable();
    }

    @Test
    public void refusedEntitlementMarksAdsCheckedAndUnavailable() {
        AdPlaybackController controller = controller(RuntimeEnvironment.getApplication());
        controller.adsActive = true;
        EntitlementsTask task = new EntitlementsTask(controller, "token");

        task.onPostExecute(Boolean.FALSE);

        assertTrue(controller.adsChecked);
        assertFalse(controller.canPlayAds);
        assertFalse(controller.adsActive);
    }

    @Test
    public void allowedEntitlementLeavesAdsOn() {
        AdPlaybackController controller = controller(RuntimeEnvironment.getApplication());
        controller.adsActive = true;

        new EntitlementsTask(controller, "token").onPostExecute(Boolean.TRUE);

        assertTrue(controller.adsChecked);
        assertTrue(controller.canPlayAds);
        assertTrue(controller.adsActive);
    }

    @Test
    public void levelsTakeTheIndexOfTheRegisteredQualityWithTheSameId() {
        final List<Notice> delivered = new ArrayList<>();
        EventBus<CueEventType> bus = new EventBus<CueEventType>() {
            @Override public void subscribe(CueEventType type, Visitor listener) { }
            @Override public void onEvent(CueEventType type, Notice notice) { delivered.add(notice); }
        };
        @SuppressWarnings("unchecked")
        EventBus<CueEventType>[] buses = new EventBus[]{bus};
        CueMetadataBridge bridge = new CueMetadataBridge(handler, new WebView(RuntimeEnvironment.getApplication()),
                "cues", (type, json) -> null, buses);
        CueTable table = new CueTable();
        table.qualityLevels.add(new CueItem(1280, 720, 2000, "720p", 7, 2));
        table.qualityLevels.add(new CueItem(640, 360, 800, "360p", 3, 1));
        bridge.cueRegistry = table;
        CueItem known = new CueItem(640, 360, 800, "360p", 3, 0);
        CueItem unknown = new CueItem(320, 180, 300, "180p", 9, 0);
        CountedList levels = new CountedList(new ArrayList<>(Arrays.asList(known, unknown)), 2);

        bridge.notifyListeners(CueEventType.LEVELS, levels);

        assertEquals(1, known.index);
        assertEquals(-1, unknown.index);
        assertEquals(1, delivered.size());
    }
}
